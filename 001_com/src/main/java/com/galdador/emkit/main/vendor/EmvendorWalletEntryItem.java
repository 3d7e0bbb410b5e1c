/*
 * Wallet list item whose fields are final, so the references are fixed at construction, though the
 * referenced objects are not made immutable. isSection returns false, which lets code holding
 * EmVendorWalletItem values tell this item from one that returns true. defaultcardFlag is a boxed
 * Boolean that may be null, and unboxing a null throws a NullPointerException.
 */
package com.galdador.emkit.main.vendor;

public class EmvendorWalletEntryItem  implements EmVendorWalletItem {

    public final String title;
    public final String category;
    public final PaymentAccountProfiles accountprofilelist;
    public final EmkitWalletLoadedClass emkitWalletLoadedClass;
    public final EmkitWalletDynamicSeatsLoaded walletDynamicSeatsLoadeds;
    public final Boolean defaultcardFlag;

    public EmvendorWalletEntryItem(String title, String category, PaymentAccountProfiles accountProfiles, EmkitWalletLoadedClass emkitWalletLoadedClass, EmkitWalletDynamicSeatsLoaded emkitWalletLoadedClassDynamicSeats, Boolean defaultcardFlag) {
        this.title = title;
        this.category = category;
        this.accountprofilelist=accountProfiles;
        this.emkitWalletLoadedClass=emkitWalletLoadedClass;
        this.walletDynamicSeatsLoadeds=emkitWalletLoadedClassDynamicSeats;
        this.defaultcardFlag=defaultcardFlag;
    }

    @Override
    public boolean isSection() {
        return false;
    }


}
