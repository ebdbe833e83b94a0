/*
 * Unchecked exception that only passes a message to its superclass.
 */
package com.norsara.balancing.mvp.ui.util;

final class QuitCockroachException extends RuntimeException {


    public QuitCockroachException(String message) {
        super(message);
    }
}
