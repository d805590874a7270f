package com.lge.bioitplatform.sdservice.exception;

/**
 * Checked. Database throws this when the storage is too full to write a record.
 */
public class MemoryException extends Exception {
    public MemoryException() {
        super();
    }
}
