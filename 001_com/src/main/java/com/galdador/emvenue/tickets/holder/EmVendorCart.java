/*
 * Plain holder for one order: identifiers, status, shipping details and address, payment
 * references, totals and the list of line items as EmVendorCartItem objects. Every field is public
 * and also has a getter and setter that only read or assign it, so writing a field directly and
 * calling its setter have the same effect, and nothing is validated either way. All values, totals
 * included, are strings, and no parsing or summing happens here.
 */
package com.galdador.emvenue.tickets.holder;

import java.util.ArrayList;

public class EmVendorCart {

    /**
     * Each public field carries the same name as its accessor suffix, for example OrderID with
     * getOrderID and setOrderID; renaming one side alone breaks that pairing.
     */
    public String OrderID;
    public String PortalID;
    public String UserID;
    public String OrderStatus;
    public String Shipping;
    public String ShippingDetails;
    /**
     * The ShipTo_ fields are assigned one by one, and no check ensures a complete address, so any
     * of them may be null.
     */
    public String ShipTo_Name;
    public String ShipTo_Address1;
    public String ShipTo_Address2;
    public String ShipTo_City;
    public String ShipTo_Region;
    public String ShipTo_PostalCode;
    public String ShipTo_Country;
    /**
     * PaymentTransactionID, PaymentAccountProfileID, Transaction and PaymentAccount are all opaque
     * strings here; nothing links or validates them.
     */
    public String PaymentTransactionID;
    public String PaymentAccountProfileID;
    /**
     * Totals are kept as unparsed strings, so a value such as "12.50" stays text; any sum or
     * comparison must parse first and handle null, since an unset field is null.
     */
    public String ItemPointTotal;
    public String ItemCashTotal;
    public String ShippingTotal;
    public String Transaction;
    public String PaymentAccount;

    /**
     * Items is null until assigned, and nothing here creates an empty list, so callers that
     * iterate it must check for null first.
     */
    public ArrayList<EmVendorCartItem> Items;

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
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this cart.
     */
    public ArrayList<EmVendorCartItem> getItems() {
        return Items;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up in this cart.
     */
    public void setItems(ArrayList<EmVendorCartItem> items) {
        Items = items;
    }
}
