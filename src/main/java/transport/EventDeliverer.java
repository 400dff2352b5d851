/*
 * Hands a wrapped event and its completion callback to a delivery implementation.
 */
package transport;

import transportapi.Callback;

interface EventDeliverer {

    void deliver(TransactionHistoryAdapter event, Callback callback);
}
