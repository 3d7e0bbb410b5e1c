/*
 * Holds one order with its shipping address, payment references, totals and line items, all as
 * strings except the Items list, and offers two ways to compare orders. The instance compare
 * method treats any two orders as equal. The static orderComparator sorts by OrderID read as an
 * int, highest first. EmvendorInappOrdersList keeps a list of these objects.
 */
package com.galdador.emkit.main.vendor.inapppurchase.holders;

import com.galdador.emkit.main.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Java serialization also writes Items, and EmvendorInappOrderItems declares no Serializable.
 * Serialization therefore succeeds only while Items is null or empty; otherwise it throws
 * NotSerializableException.
 */
public class EmvendorInappOrderCreated implements Serializable,
		Comparator<EmvendorInappOrderCreated> {
	String OrderID;
	String PortalID;
	String UserID;
	String OrderStatus;
	String Shipping;
	String ShippingPaymentMethod;
	String ShippingDetails;
	String ShipTo_Name;
	String ShipTo_Address1;
	String ShipTo_Address2;
	String ShipTo_City;
	String ShipTo_Region;
	String ShipTo_PostalCode;
	String ShipTo_Country;
	String PaymentTransactionID;
	String PaymentAccountProfileID;
	/**
	 * ItemPointTotal, ItemCashTotal and ShippingTotal are text, and nothing here adds them up or
	 * checks them against Items, so any total must be parsed and worked out by the caller.
	 */
	String ItemPointTotal;
	String ItemCashTotal;
	String ShippingTotal;
	String CustomDescription;
	String Notes;
	String ExternalPaymentSystem;
	String ExternalPaymentID;
	String OrderedDate;
	String Transaction;
	String PaymentAccount;
	/**
	 * Returns the stored list itself, so changes made through it alter this order; it is null
	 * until setItems is called.
	 */
	public ArrayList<EmvendorInappOrderItems> getItems() {
		return Items;
	}
	public void setItems(ArrayList<EmvendorInappOrderItems> items) {
		Items = items;
	}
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
	public String getShippingPaymentMethod() {
		return ShippingPaymentMethod;
	}
	public void setShippingPaymentMethod(String shippingPaymentMethod) {
		ShippingPaymentMethod = shippingPaymentMethod;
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
	public String getCustomDescription() {
		return CustomDescription;
	}
	public void setCustomDescription(String customDescription) {
		CustomDescription = customDescription;
	}
	public String getNotes() {
		return Notes;
	}
	public void setNotes(String notes) {
		Notes = notes;
	}
	public String getExternalPaymentSystem() {
		return ExternalPaymentSystem;
	}
	public void setExternalPaymentSystem(String externalPaymentSystem) {
		ExternalPaymentSystem = externalPaymentSystem;
	}
	public String getExternalPaymentID() {
		return ExternalPaymentID;
	}
	public void setExternalPaymentID(String externalPaymentID) {
		ExternalPaymentID = externalPaymentID;
	}
	public String getOrderedDate() {
		return OrderedDate;
	}
	public void setOrderedDate(String orderedDate) {
		OrderedDate = orderedDate;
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
	ArrayList<EmvendorInappOrderItems> Items;

	/**
	 * Returns 0 for every pair, so a sort using an instance as its comparator sees all orders as
	 * equal. A stable sort such as Collections.sort then leaves them in input order.
	 */
	@Override
	public int compare(EmvendorInappOrderCreated arg0,
			EmvendorInappOrderCreated arg1) {

		return 0;
	}

	/**
	 * Orders by OrderID as an int, largest first, with null or empty IDs counting as 0. An ID that
	 * Integer.parseInt cannot read, such as one with letters, spaces or a value past the int
	 * range, throws NumberFormatException and aborts the sort. Example: IDs 7, null and 12 sort as
	 * 12, 7, null.
	 */
	public static Comparator<EmvendorInappOrderCreated> orderComparator = new Comparator<EmvendorInappOrderCreated>() {

		public int compare(EmvendorInappOrderCreated lhs,
				EmvendorInappOrderCreated rhs) {
			int ordinalValue1, ordinalValue2;
			// Writes one log line per comparison, so a single sort logs many lines.
			Logger.i("Comparator", "ordinalValue1" + lhs.getOrderID());
			// The null test comes before equals so a missing ID does not throw; both null and
			// empty fall back to 0.
			if (lhs.getOrderID() != null && !lhs.getOrderID().equals(""))
				ordinalValue1 = Integer.parseInt(lhs.getOrderID());
			else
				ordinalValue1 = 0;
			// The result compares the rhs value with the lhs value, which reverses natural order.
			// With lhs 5 and rhs 9 the result is positive, so lhs sorts after rhs.
			if (rhs.getOrderID() != null && !rhs.getOrderID().equals(""))
				ordinalValue2 = Integer.parseInt(rhs.getOrderID());
			else
				ordinalValue2 = 0;

			// descending sort order
			return Integer.valueOf(ordinalValue2)
					.compareTo(ordinalValue1);
		}
	};

}
