package com.galdador.emkit.main.vendor.inapppurchase.holders;

/**
 * Fields have package access, so classes in this package can read or write them directly and
 * bypass the setters.
 */
public class EmvendorInappUpdateorder {
	/**
	 * The four int fields default to 0, so an unset OrderID, OrderStatus, Shipping or
	 * PaymentAccountProfileID cannot be told apart from an explicit 0.
	 */
	int OrderID;
	int OrderStatus;
	int Shipping;
	/**
	 * PaymentAccountProfileID is an int here while the transaction record keeps it as a String,
	 * and converting from that text throws on non-numeric input.
	 */
	int PaymentAccountProfileID;
	/**
	 * String fields start null. No setter trims, checks length or rejects null, so address parts
	 * come back exactly as given.
	 */
	String ShippingDetails; 
	String ShipTo_Name;
	String ShipTo_Address1;
	String ShipTo_Address2;
	String ShipTo_City;
	String ShipTo_Region;
	String ShipTo_PostalCode;
	String ShipTo_Country;
	String Notes;
	
	
	/**
	 * @return the orderID
	 */
	public int getOrderID() {
		return OrderID;
	}
	/**
	 * @param orderID the orderID to set
	 */
	public void setOrderID(int orderID) {
		OrderID = orderID;
	}
	/**
	 * @return the orderStatus
	 */
	public int getOrderStatus() {
		return OrderStatus;
	}
	/**
	 * @param orderStatus the orderStatus to set
	 */
	public void setOrderStatus(int orderStatus) {
		OrderStatus = orderStatus;
	}
	/**
	 * @return the shipping
	 */
	public int getShipping() {
		return Shipping;
	}
	/**
	 * @param shipping the shipping to set
	 */
	public void setShipping(int shipping) {
		Shipping = shipping;
	}
	/**
	 * @return the shippingDetails
	 */
	public String getShippingDetails() {
		return ShippingDetails;
	}
	/**
	 * @param shippingDetails the shippingDetails to set
	 */
	public void setShippingDetails(String shippingDetails) {
		ShippingDetails = shippingDetails;
	}
	/**
	 * @return the shipTo_Name
	 */
	public String getShipTo_Name() {
		return ShipTo_Name;
	}
	/**
	 * @param shipTo_Name the shipTo_Name to set
	 */
	public void setShipTo_Name(String shipTo_Name) {
		ShipTo_Name = shipTo_Name;
	}
	/**
	 * @return the shipTo_Address1
	 */
	public String getShipTo_Address1() {
		return ShipTo_Address1;
	}
	/**
	 * @param shipTo_Address1 the shipTo_Address1 to set
	 */
	public void setShipTo_Address1(String shipTo_Address1) {
		ShipTo_Address1 = shipTo_Address1;
	}
	/**
	 * @return the shipTo_Address2
	 */
	public String getShipTo_Address2() {
		return ShipTo_Address2;
	}
	/**
	 * @param shipTo_Address2 the shipTo_Address2 to set
	 */
	public void setShipTo_Address2(String shipTo_Address2) {
		ShipTo_Address2 = shipTo_Address2;
	}
	/**
	 * @return the shipTo_City
	 */
	public String getShipTo_City() {
		return ShipTo_City;
	}
	/**
	 * @param shipTo_City the shipTo_City to set
	 */
	public void setShipTo_City(String shipTo_City) {
		ShipTo_City = shipTo_City;
	}
	/**
	 * @return the shipTo_Region
	 */
	public String getShipTo_Region() {
		return ShipTo_Region;
	}
	/**
	 * @param shipTo_Region the shipTo_Region to set
	 */
	public void setShipTo_Region(String shipTo_Region) {
		ShipTo_Region = shipTo_Region;
	}
	/**
	 * @return the shipTo_PostalCode
	 */
	public String getShipTo_PostalCode() {
		return ShipTo_PostalCode;
	}
	/**
	 * @param shipTo_PostalCode the shipTo_PostalCode to set
	 */
	public void setShipTo_PostalCode(String shipTo_PostalCode) {
		ShipTo_PostalCode = shipTo_PostalCode;
	}
	/**
	 * @return the shipTo_Country
	 */
	public String getShipTo_Country() {
		return ShipTo_Country;
	}
	/**
	 * @param shipTo_Country the shipTo_Country to set
	 */
	public void setShipTo_Country(String shipTo_Country) {
		ShipTo_Country = shipTo_Country;
	}
	/**
	 * @return the notes
	 */
	public String getNotes() {
		return Notes;
	}
	/**
	 * @param notes the notes to set
	 */
	public void setNotes(String notes) {
		Notes = notes;
	}
	/**
	 * @return the paymentAccountProfileID
	 */
	public int getPaymentAccountProfileID() {
		return PaymentAccountProfileID;
	}
	/**
	 * @param paymentAccountProfileID the paymentAccountProfileID to set
	 */
	public void setPaymentAccountProfileID(int paymentAccountProfileID) {
		PaymentAccountProfileID = paymentAccountProfileID;
	}

	
	
}
