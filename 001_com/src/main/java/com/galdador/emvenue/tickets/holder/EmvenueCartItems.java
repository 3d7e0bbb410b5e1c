/*
 * Holds one order line's delivery choices: a chosen delivery code, a delayed-delivery value, the
 * line item reference and a list of DeliveryMethod options, each carrying a code and charge
 * values.
 */
package com.galdador.emvenue.tickets.holder;

import java.util.ArrayList;

public class EmvenueCartItems {

    /**
     * This dm_code is set on its own, and nothing checks it against the dm_code values inside
     * delivery_methods.
     */
    String dm_code;
    String delayed_delivery;
    String order_line_item;
    ArrayList<DeliveryMethod> delivery_methods;

    public String getDm_code() {
        return dm_code;
    }

    public void setDm_code(String dm_code) {
        this.dm_code = dm_code;
    }

    public String getDelayed_delivery() {
        return delayed_delivery;
    }

    public void setDelayed_delivery(String delayed_delivery) {
        this.delayed_delivery = delayed_delivery;
    }

    public String getOrder_line_item() {
        return order_line_item;
    }

    public void setOrder_line_item(String order_line_item) {
        this.order_line_item = order_line_item;
    }

    public ArrayList<DeliveryMethod> getDelivery_methods() {
        return delivery_methods;
    }

    public void setDelivery_methods(ArrayList<DeliveryMethod> delivery_methods) {
        this.delivery_methods = delivery_methods;
    }

}
