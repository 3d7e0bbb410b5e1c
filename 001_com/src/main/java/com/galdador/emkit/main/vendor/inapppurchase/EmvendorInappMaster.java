/*
 * Routes in-app order and payment requests from callers to background tasks. A caller gets the
 * shared instance through getInstance, then calls one method per operation, passing a notifier and
 * some string arguments. Each method builds a fresh AsyncTask from that notifier and the stored
 * context, then executes it with the strings in a fixed order. The task reads its arguments by
 * position, so the order used here must match the order in which the task hands them to
 * JSONParser. No method here returns a result: outcomes arrive only through the notifier's success
 * or failure callback, on the main thread.
 */
package com.galdador.emkit.main.vendor.inapppurchase;

import android.content.Context;

import com.galdador.emkit.main.vendor.inapppurchase.asyncTask.EmvendorInAppCheckRedeemAsyncTask;
import com.galdador.emkit.main.vendor.inapppurchase.asyncTask.EmvendorInAppCreateOrderAsyncTask;
import com.galdador.emkit.main.vendor.inapppurchase.asyncTask.EmvendorInAppDeleteOrderAsyncTask;
import com.galdador.emkit.main.vendor.inapppurchase.asyncTask.EmvendorInAppLoadedOrderTransAsyncTask;
import com.galdador.emkit.main.vendor.inapppurchase.asyncTask.EmvendorInAppLoadedPaymentProcessAsyncTask;
import com.galdador.emkit.main.vendor.inapppurchase.asyncTask.EmvendorInAppOrderCreateAsyncTask;
import com.galdador.emkit.main.vendor.inapppurchase.asyncTask.EmvendorInAppOrderDetailsAsyncTask;
import com.galdador.emkit.main.vendor.inapppurchase.asyncTask.EmvendorInAppOrderTransAsyncTask;
import com.galdador.emkit.main.vendor.inapppurchase.asyncTask.EmvendorInAppOrdersListAsyncTask;
import com.galdador.emkit.main.vendor.inapppurchase.asyncTask.EmvendorInAppPaymentProcessAsyncTask;
import com.galdador.emkit.main.vendor.inapppurchase.asyncTask.EmvendorInAppRedeemOrderAsyncTask;
import com.galdador.emkit.main.vendor.inapppurchase.asyncTask.EmvendorInAppRemoveOrderAsyncTask;
import com.galdador.emkit.main.vendor.inapppurchase.asyncTask.EmvendorInAppUpdateItemAsyncTask;
import com.galdador.emkit.main.vendor.inapppurchase.asyncTask.EmvendorInAppUpdateOrderAsyncTask;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppCheckRedeemNotifier;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppCreateOrderNotifier;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppDeleteOrderNotifier;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppLoadedOrderTransNotifier;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppLoadedPaymentProcessNotifier;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppOrderDetailsNotifier;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppOrderListNotifer;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppOrderTransNotifier;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppPaymentProcessNotifier;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppRedeemOrderNotifier;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppRemoveOrderNotifier;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppUpdateItemNotifier;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppUpdateOrderNotifier;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInappAddOrderNotifier;

public class EmvendorInappMaster {

    private final String TAG =getClass().getSimpleName();
    /**
     * Context handed to every task this object starts. It is set once in the constructor, so all
     * tasks share the context of whichever caller created the instance.
     */
    private Context context;
    /**
     * Shared instance that getInstance reads and fills. It is public and non-final, so other code
     * can also replace it or reset it to null.
     */
    public static EmvendorInappMaster inappMaster = null;

    public EmvendorInappMaster(Context context)
    {
        this.context = context;
    }

    /**
     * Creates the instance on the first call only. Later calls ignore their context argument, so a
     * second call made with a different activity's context still gets tasks that run with the
     * first context.
     */
    public static EmvendorInappMaster getInstance(Context context)
    {
        if (inappMaster  == null) {
            inappMaster = new EmvendorInappMaster(context);
        }
        return inappMaster;
    }

    /**
     * A new task is created on every call because an AsyncTask instance can be executed only once.
     * The task reads UserId as strings[0] and desc as strings[1].
     */
    public void createOrder(EmvendorInAppCreateOrderNotifier _notifier, String UserId,String desc)
    {
        EmvendorInAppCreateOrderAsyncTask task = new EmvendorInAppCreateOrderAsyncTask(_notifier, context);
        task.execute(UserId,desc);
    }

    /**
     * Arguments are passed in the order UserId, id, OrderID, quantity, paymentMethod, and the task
     * forwards strings[0] to strings[4] unchanged to JSONParser.addOrderItem. Reordering them here
     * changes which value each parser parameter receives.
     */
    public void addOrderCreate(EmvendorInappAddOrderNotifier _notifier, String UserId,String id,String OrderID,
                               String quantity,String paymentMethod)
    {
        EmvendorInAppOrderCreateAsyncTask task = new EmvendorInAppOrderCreateAsyncTask(_notifier, context);
        task.execute(UserId,id,OrderID,quantity,paymentMethod);
    }

    public void getOrdersList(EmvendorInAppOrderListNotifer _notifier, String UserId,Boolean flag)
    {
        EmvendorInAppOrdersListAsyncTask task = new EmvendorInAppOrdersListAsyncTask(_notifier, context,flag);
        task.execute(UserId);
    }

    /**
     * flag decides whether the details task shows a progress dialog in onPreExecute and hides it
     * again in onPostExecute. With false, no dialog appears at any point.
     */
    public void getOrderDetail(EmvendorInAppOrderDetailsNotifier _notifier, String UserId,String id,boolean flag)
    {
        EmvendorInAppOrderDetailsAsyncTask task = new EmvendorInAppOrderDetailsAsyncTask(_notifier, context,flag);
        task.execute(UserId,id);
    }

    public void getOrderTransDetail(EmvendorInAppOrderTransNotifier _notifier, String UserId,boolean flag)
    {
        EmvendorInAppOrderTransAsyncTask task = new EmvendorInAppOrderTransAsyncTask(_notifier, context,flag);
        task.execute(UserId);
    }

    /**
     * loadedId becomes strings[1] for JSONParser.getInAppLoadedOrderTransaction, and flag toggles
     * the progress dialog the same way as in getOrderDetail.
     */
    public void getLoadedOrderTransDetail(EmvendorInAppLoadedOrderTransNotifier _notifier, String UserId,String loadedId,boolean flag)
    {
        EmvendorInAppLoadedOrderTransAsyncTask task = new EmvendorInAppLoadedOrderTransAsyncTask(_notifier, context,flag);
        task.execute(UserId,loadedId);
    }

    public void updateOrder(EmvendorInAppUpdateOrderNotifier _notifier, String UserId,String jsonString)
    {
        EmvendorInAppUpdateOrderAsyncTask task = new EmvendorInAppUpdateOrderAsyncTask(_notifier, context);
        task.execute(UserId,jsonString);
    }

    /**
     * The delete task always shows a progress dialog, because it takes no flag.
     */
    public void deleteOrder(EmvendorInAppDeleteOrderNotifier _notifier, String UserId,String id)
    {
        EmvendorInAppDeleteOrderAsyncTask task = new EmvendorInAppDeleteOrderAsyncTask(_notifier, context);
        task.execute(UserId,id);
    }


    /**
     * The redemption check runs without any progress dialog, so the caller gets no visible sign
     * that it is in progress.
     */
    public void checkRedeem(EmvendorInAppCheckRedeemNotifier _notifier, String UserId,String id)
    {
        EmvendorInAppCheckRedeemAsyncTask task = new EmvendorInAppCheckRedeemAsyncTask(_notifier, context);
        task.execute(UserId,id);
    }


    /**
     * The four strings become strings[0] to strings[3] in the order written here.
     */
    public void redeemOrder(EmvendorInAppRedeemOrderNotifier _notifier, String UserId,String id,String paymentSystem,
                            String paymentId)
    {
        EmvendorInAppRedeemOrderAsyncTask task = new EmvendorInAppRedeemOrderAsyncTask(_notifier, context);
        task.execute(UserId,id,paymentSystem,paymentId);
    }

    public void updateItemId(EmvendorInAppUpdateItemNotifier _notifier, String UserId,String id,String qty)
    {
        EmvendorInAppUpdateItemAsyncTask task = new EmvendorInAppUpdateItemAsyncTask(_notifier, context);
        task.execute(UserId,id,qty);
    }


    public void getPaymentProcess(EmvendorInAppPaymentProcessNotifier _notifier, String UserId,String paymentProfile,String json)
    {
        EmvendorInAppPaymentProcessAsyncTask task = new EmvendorInAppPaymentProcessAsyncTask(_notifier, context);
        task.execute(UserId,paymentProfile,json);
    }
    public void getInAppRemoveOrder(EmvendorInAppRemoveOrderNotifier _notifier, String UserId,String orderItemId)
    {
        EmvendorInAppRemoveOrderAsyncTask task = new EmvendorInAppRemoveOrderAsyncTask(_notifier,context);
        task.execute(UserId,orderItemId);
    }

    /**
     * Passes UserId, id, transactionid, seatid and json in that order, and the task forwards them
     * as strings[0] to strings[4] to JSONParser.getLoadedPaymentProcessed. This path shows no
     * progress dialog.
     */
    public void getInAppPaywithLoadedValue(EmvendorInAppLoadedPaymentProcessNotifier _notifier, String UserId,String id, String transactionid,String seatid,String json)
    {
        EmvendorInAppLoadedPaymentProcessAsyncTask task = new EmvendorInAppLoadedPaymentProcessAsyncTask(_notifier, context);
        task.execute(UserId,id,transactionid,seatid,json);
    }

}
