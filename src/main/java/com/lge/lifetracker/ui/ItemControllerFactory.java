package com.lge.lifetracker.ui;

import android.content.Context;

import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.layer.util.ActivityUtils;
import com.lge.lifetracker.util.Feature;

import java.util.ArrayList;
import java.util.List;

class ItemControllerFactory {
    /**
     * Add order fixes display order and ordinals, and optional cards shift later ones: without
     * RankController, StressController gets 3 instead of 4.
     */
    public static List<ItemController> createController (final Context context, final ControllerDataChangedListener listener) {
        List<ItemController> controllerList = new ArrayList<ItemController>();
        final RepositoryComponent component = RepositoryComponentFactory.create(context);
        controllerList.add(new SwitchingController(component));
        controllerList.add(new ChallengesController(component, context));
        controllerList.add(new WeightController(component));
        if(Feature.isSupportFIM(context) && ActivityUtils.isPedometerAvailable(context)){
            controllerList.add(new RankController(component));
        }
        controllerList.add(new StressController(component, listener));
        controllerList.add(new HeartRateController(component, listener));
        if (Feature.sCounter) {
            controllerList.add(new CounterController(component));
        }
        // Ordinals equal list indexes; MainAdapter relies on this to find a controller by view
        // type.
        for (int i=0;i<controllerList.size();i++){
            controllerList.get(i).setOrdinal(i);
        }

        return controllerList;
    }

    /**
     * Returns, in list order, the ordinals of cards that are enabled and have data; the list is
     * empty if none qualify.
     */
    public static List<Integer> getEnabledControllerList(List<ItemController> allControllerList, Context context){
        List<Integer> showControllerList = new ArrayList<>();
        for (ItemController itemController: allControllerList) {
            if (itemController.isEnabled(context) && itemController.isExistData()) {
                showControllerList.add(itemController.getOrdinal());
            }
        }
        return showControllerList;
    }
}
