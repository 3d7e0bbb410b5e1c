/*
 * Holds one customer record as text fields covering name, contact details, address, account
 * identity and settings, and point and donation figures. Each getter returns the stored String,
 * and each setter overwrites it with no checks, trimming or format rules. A value such as a postal
 * code or a point total is kept exactly as given, and an unset field reads as null. Fields have
 * package access, so classes in this package may also set them directly without the setters.
 */
package com.galdador.emvenue.tickets.holder;

public class TicketCustomer {
     String company_name;
     /**
      * The donation amount is also text. No currency, scale or sign is enforced, so
      * getQualified_donation_amount returns whatever form the source supplied.
      */
     String qualified_donation_amount;
     String cust_name_id;
     String zip;
     String state;
     String text_on_mobile_phone;
     String email_deliv_opt;
     /**
      * Point totals are Strings, not numbers, and nothing here parses them. Comparing or summing
      * them needs a conversion, because text order differs from numeric order: for example, "9"
      * sorts after "10".
      */
     String points_ITD;
     String acct_type;
     String points_YTD;
     String city;
     String phone_day;
     String name_type;
     String honorary_donor;
     /**
      * add_date is an unparsed String and no date format is checked here. Two customers' dates
      * compare correctly as text only if both are written in one consistent layout.
      */
     String add_date;
     String name_first;
     String country;
     String street_addr_1;
     String owner_name;
    
     
     String name_last;
     
     String account_nickname;
     /**
      * acct_id repeats the field of the same name on TicketCommand, but the two are independent,
      * so setting one never updates the other.
      */
     String acct_id;
     /**
      * Flag-like values such as email_optout are Strings, not booleans. Callers must compare the
      * text themselves, and a null here means the value was never set.
      */
     String email_optout;
     String email;
     String acct_access_level;
     
     public String getCompany_name() {
		return company_name;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}
	public String getPoints_YTD() {
		return points_YTD;
	}
	public void setPoints_YTD(String points_YTD) {
		this.points_YTD = points_YTD;
	}
	public String getText_on_mobile_phone() {
		return text_on_mobile_phone;
	}
	public void setText_on_mobile_phone(String text_on_mobile_phone) {
		this.text_on_mobile_phone = text_on_mobile_phone;
	}
	public String getAdd_date() {
		return add_date;
	}
	public void setAdd_date(String add_date) {
		this.add_date = add_date;
	}
	public String getName_last() {
		return name_last;
	}
	public void setName_last(String name_last) {
		this.name_last = name_last;
	}
	public String getAccount_nickname() {
		return account_nickname;
	}
	public void setAccount_nickname(String account_nickname) {
		this.account_nickname = account_nickname;
	}
	public String getEmail_deliv_opt() {
		return email_deliv_opt;
	}
	public void setEmail_deliv_opt(String email_deliv_opt) {
		this.email_deliv_opt = email_deliv_opt;
	}
	public String getHonorary_donor() {
		return honorary_donor;
	}
	public void setHonorary_donor(String honorary_donor) {
		this.honorary_donor = honorary_donor;
	}
	public String getQualified_donation_amount() {
		return qualified_donation_amount;
	}
	public void setQualified_donation_amount(String qualified_donation_amount) {
		this.qualified_donation_amount = qualified_donation_amount;
	}
	public String getZip() {
		return zip;
	}
	public void setZip(String zip) {
		this.zip = zip;
	}
	public String getPoints_ITD() {
		return points_ITD;
	}
	public void setPoints_ITD(String points_ITD) {
		this.points_ITD = points_ITD;
	}
	public String getAcct_access_level() {
		return acct_access_level;
	}
	public void setAcct_access_level(String acct_access_level) {
		this.acct_access_level = acct_access_level;
	}
	public String getAcct_type() {
		return acct_type;
	}
	public void setAcct_type(String acct_type) {
		this.acct_type = acct_type;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getAcct_id() {
		return acct_id;
	}
	public void setAcct_id(String acct_id) {
		this.acct_id = acct_id;
	}
	public String getName_type() {
		return name_type;
	}
	public void setName_type(String name_type) {
		this.name_type = name_type;
	}
	public String getOwner_name() {
		return owner_name;
	}
	public void setOwner_name(String owner_name) {
		this.owner_name = owner_name;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getName_first() {
		return name_first;
	}
	public void setName_first(String name_first) {
		this.name_first = name_first;
	}
	public String getEmail_optout() {
		return email_optout;
	}
	public void setEmail_optout(String email_optout) {
		this.email_optout = email_optout;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCust_name_id() {
		return cust_name_id;
	}
	public void setCust_name_id(String cust_name_id) {
		this.cust_name_id = cust_name_id;
	}
	public String getPhone_day() {
		return phone_day;
	}
	public void setPhone_day(String phone_day) {
		this.phone_day = phone_day;
	}
	public String getStreet_addr_1() {
		return street_addr_1;
	}
	public void setStreet_addr_1(String street_addr_1) {
		this.street_addr_1 = street_addr_1;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}


}
