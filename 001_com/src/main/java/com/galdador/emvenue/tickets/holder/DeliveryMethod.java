/*
 * Holds three string values for one delivery method; the fields are package-private, so code
 * outside this package reaches them only through the accessors.
 */
package com.galdador.emvenue.tickets.holder;

public class DeliveryMethod {

     String dm_code;
     /**
      * The charge amount is kept as text, so any arithmetic on it needs the caller to parse it
      * first and to handle null when it was never set.
      */
     String dm_charge_amount;
     String dm_charge_id;

    public String getDm_code() {
        return dm_code;
    }

    public void setDm_code(String dm_code) {
        this.dm_code = dm_code;
    }

    public String getDm_charge_amount() {
        return dm_charge_amount;
    }

    public void setDm_charge_amount(String dm_charge_amount) {
        this.dm_charge_amount = dm_charge_amount;
    }

    public String getDm_charge_id() {
        return dm_charge_id;
    }

    public void setDm_charge_id(String dm_charge_id) {
        this.dm_charge_id = dm_charge_id;
    }

}
