/*
 * Models an order with its payment references, shipping address and cart lines, kept as plain data
 * with no behavior. Every scalar value, including the cash, point and shipping totals, is a
 * String, so any sum or comparison happens elsewhere after parsing. Each field is public and also
 * has a getter and setter that touch that same field directly. The lines sit in an ArrayList of
 * EmVendorCartItem that the class stores by reference, so the cart and whoever handed in the list
 * share one object.
 */
package com.galdador.emkit.main.vendor;

import java.util.ArrayList;

public class EmVendorCart
{
    /**
     * Totals are held as text: a value such as "12.50" keeps its exact formatting, but adding
     * ItemCashTotal and ShippingTotal needs parsing first.
     */
    public String ItemCashTotal;
    public String ItemPointTotal;
    public String OrderID;
    public String OrderStatus;
    public String PaymentAccount;
    public String PaymentAccountProfileID;
    public String PaymentTransactionID;
    public String PortalID;
    public String Shipping;
    public String ShippingDetails;
    public String ShippingTotal;
    /**
     * The address is split across separate fields; this class requires none of them, and any that
     * are never set stay null.
     */
    public String ShipTo_Address1;
    public String ShipTo_Address2;
    public String ShipTo_City;
    public String ShipTo_Country;
    public String ShipTo_Name;
    public String ShipTo_PostalCode;
    public String ShipTo_Region;
    public String Transaction;
    public String UserID;

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public String getPortalID() {
        return PortalID;
    }

    public void setPortalID(String portalID) {
        PortalID = portalID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getShipping() {
        return Shipping;
    }

    public void setShipping(String shipping) {
        Shipping = shipping;
    }

    public String getShippingDetails() {
        return ShippingDetails;
    }

    public void setShippingDetails(String shippingDetails) {
        ShippingDetails = shippingDetails;
    }

    public String getShipTo_Name() {
        return ShipTo_Name;
    }

    public void setShipTo_Name(String shipTo_Name) {
        ShipTo_Name = shipTo_Name;
    }

    public String getShipTo_Address1() {
        return ShipTo_Address1;
    }

    public void setShipTo_Address1(String shipTo_Address1) {
        ShipTo_Address1 = shipTo_Address1;
    }

    public String getShipTo_Address2() {
        return ShipTo_Address2;
    }

    public void setShipTo_Address2(String shipTo_Address2) {
        ShipTo_Address2 = shipTo_Address2;
    }

    public String getShipTo_City() {
        return ShipTo_City;
    }

    public void setShipTo_City(String shipTo_City) {
        ShipTo_City = shipTo_City;
    }

    public String getShipTo_Region() {
        return ShipTo_Region;
    }

    public void setShipTo_Region(String shipTo_Region) {
        ShipTo_Region = shipTo_Region;
    }

    public String getShipTo_PostalCode() {
        return ShipTo_PostalCode;
    }

    public void setShipTo_PostalCode(String shipTo_PostalCode) {
        ShipTo_PostalCode = shipTo_PostalCode;
    }

    public String getShipTo_Country() {
        return ShipTo_Country;
    }

    public void setShipTo_Country(String shipTo_Country) {
        ShipTo_Country = shipTo_Country;
    }

    public String getPaymentTransactionID() {
        return PaymentTransactionID;
    }

    public void setPaymentTransactionID(String paymentTransactionID) {
        PaymentTransactionID = paymentTransactionID;
    }

    public String getPaymentAccountProfileID() {
        return PaymentAccountProfileID;
    }

    public void setPaymentAccountProfileID(String paymentAccountProfileID) {
        PaymentAccountProfileID = paymentAccountProfileID;
    }
    public String getItemPointTotal() {
        return ItemPointTotal;
    }

    public void setItemPointTotal(String itemPointTotal) {
        ItemPointTotal = itemPointTotal;
    }

    public String getItemCashTotal() {
        return ItemCashTotal;
    }

    public void setItemCashTotal(String itemCashTotal) {
        ItemCashTotal = itemCashTotal;
    }

    public String getShippingTotal() {
        return ShippingTotal;
    }

    public void setShippingTotal(String shippingTotal) {
        ShippingTotal = shippingTotal;
    }

    public String getTransaction() {
        return Transaction;
    }

    public void setTransaction(String transaction) {
        Transaction = transaction;
    }

    public String getPaymentAccount() {
        return PaymentAccount;
    }

    public void setPaymentAccount(String paymentAccount) {
        PaymentAccount = paymentAccount;
    }

    /**
     * Returns the list object held in Items, not a copy, so adding or removing entries through the
     * result changes this cart; it is null until setItems runs or the field is assigned.
     */
    public ArrayList<EmVendorCartItem> getItems() {
        return Items;
    }

    /**
     * Stores the caller's list reference as is; passing null leaves the cart with no list, and
     * later edits to the caller's list show up here.
     */
    public void setItems(ArrayList<EmVendorCartItem> items) {
        Items = items;
    }


    /**
     * The only collection field; it is declared as ArrayList rather than List, so the getter and
     * setter tie callers to that implementation.
     */
    public ArrayList<EmVendorCartItem> Items;

}
