/*
 * Declares a Binder interface with no methods of its own, so it offers only the descriptor
 * handshake. Stub registers itself under the descriptor, asInterface returns the local object or a
 * Proxy, and onTransact answers only INTERFACE_TRANSACTION.
 */
package com.lge.lifetracker.extensionapi.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IAgentProxyServiceCB
  extends IInterface
{
  public static abstract class Stub
    extends Binder
    implements IAgentProxyServiceCB
  {
    private static final String DESCRIPTOR = "com.lge.lifetracker.extensionapi.service.IAgentProxyServiceCB";
    
    public Stub()
    {
      attachInterface(this, "com.lge.lifetracker.extensionapi.service.IAgentProxyServiceCB");
    }
    
    /**
     * Returns null for a null binder, or the same-process object when one is registered under this
     * descriptor. Otherwise it returns a Proxy whose only calls are asBinder and
     * getInterfaceDescriptor.
     */
    public static IAgentProxyServiceCB asInterface(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      IInterface localInterface = binder.queryLocalInterface("com.lge.lifetracker.extensionapi.service.IAgentProxyServiceCB");
      if ((localInterface != null) && ((localInterface instanceof IAgentProxyServiceCB))) {
        return (IAgentProxyServiceCB)localInterface;
      }
      return new Proxy(binder);
    }
    
    public IBinder asBinder()
    {
      return this;
    }
    
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      default: 
        // Every code other than the descriptor query goes to Binder's default handling, since this
        // interface declares no transactions.
        return super.onTransact(code, data, reply, flags);
      case INTERFACE_TRANSACTION: 
        reply.writeString("com.lge.lifetracker.extensionapi.service.IAgentProxyServiceCB");
        return true;
      }
    }
    
    private static class Proxy
      implements IAgentProxyServiceCB
    {
      private IBinder mRemote;
      
      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }
      
      public IBinder asBinder()
      {
        return this.mRemote;
      }
      
      public String getInterfaceDescriptor()
      {
        return "com.lge.lifetracker.extensionapi.service.IAgentProxyServiceCB";
      }
    }
  }
}
