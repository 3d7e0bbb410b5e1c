package com.galdador.emkit.main.vendor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.main.UserData_Seats;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives wallet and seat-wallet responses through the notifier callbacks. With walletCompleted
 * at 0 they build the swipeable wallet pager. With any other value they check a pending payment
 * against the returned balance instead.
 */
public class EmVendorWalletTabFragment extends Fragment  implements Animation.AnimationListener,QrcodeNotifier,WalletNotifier,BalanceNotifier,WalletXMLNotifier,DefaultCardNotifier,EmkitWalletCardUpdateNotifier, EmkitTrueCashDataNotifier,EmkitWalletLoadedNotifier,EmkitWalletSeatLoadedNotifier
{
    ViewPager pager;
    /**
     * Log lines from this fragment carry the simple name of EmVendorWalletFragment, not of this
     * class.
     */
    String TAG                                      = EmVendorWalletFragment.class.getSimpleName();
    /**
     * Static, so the mode is shared by every instance and survives this fragment. The
     * payment-check branches reset it to 0.
     */
    public static int walletCompleted=0;

    EmkitWalletLoadedClass emkitWalletLoadedClass;
    EmkitWalletSeatLoaded emkitWalletSeatLoaded;
    /**
     * Seat entries with a positive balance, gathered across all per-seat responses before they are
     * shown.
     */
    ArrayList<EmkitWalletDynamicSeatsLoaded> emkitWalletDynamicSeatsLoaded=new ArrayList<EmkitWalletDynamicSeatsLoaded>();
    ArrayList<EmVendorWalletItem> walletItems=new ArrayList<EmVendorWalletItem>();

    private UserData tempHolder;
    /**
     * Index into seatsIds of the next seat to request. Once it equals seatsIds.size(), every seat
     * has answered or failed.
     */
    int seatProgress=0;
    ArrayList<String> seatsIds=new ArrayList<String>();
    /**
     * Display labels built in the same order as seatsIds, e.g. "Section 101 Row C Seat 7".
     */
    ArrayList<String> seatnumber=new ArrayList<String>();
    public static String lodedId="";
    public static String seatId="";
    TextView nocardsView;
    TextView pay_textview_type1,mywallet_back_textview;
    View frontpage_view;
    View backpage_view;
    TextView mywallet_front_textview;
    LinearLayout total_amount_layout;


    /**
     * Reads the seats from the stored login response and starts the seat requests, one at a time.
     * No login response, or a login with no seats, shows the no-cards view instead.
     */
    private void performSeatCalls()
    {
        Logger.i(TAG, "Alexmora is Checking9");
        String userResponse = EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal().getLogInResExternal(getActivity());
        if (userResponse != null && userResponse.length() > 0)
        {
            Logger.i(TAG, "Alexmora is Checking10");
            Logger.d(TAG, "The Userdata Res: " + userResponse);
            Gson userGson = new Gson();
            tempHolder = userGson.fromJson(userResponse, UserData.class);
            List<UserData_Seats> Seats = tempHolder.getSeats();
            if (seatsIds != null)
            {
                // Cleared first so that running this again does not list the same seats twice.
                seatsIds.clear();
                emkitWalletDynamicSeatsLoaded.clear();
                seatnumber.clear();
            }
            if (Seats.size() > 0)
            {
                Logger.i(TAG,"Alexmora is Checking11");
                for (int n = 0; n < Seats.size(); n++)
                {
                    Logger.i(TAG,"the seat Id is::"+Seats.get(n).getSeatId());
                    seatsIds.add(Seats.get(n).getSeatId());
                    seatnumber.add("Section "+Seats.get(n).getSection()+" Row "+Seats.get(n).getRow()+" Seat "+ Seats.get(n).getSeatNumber());
                }
                if (seatsIds != null)
                {
                    Logger.i(TAG,"Alexmora is Checking12");
                    seatProgress=0;
                    // Only the first seat is requested here. Each seat callback requests the next
                    // one, so the calls run one after another and never in parallel.
                    EmkitInstance.getInstance(getActivity()).getWalletSeatLoadedData(getActivity(),this, seatsIds.get(seatProgress));
                }
            }
            else
            {
                Logger.i(TAG, "Alexmora is Checking13");
                nocardsView.setVisibility(View.VISIBLE);
                total_amount_layout.setVisibility(View.GONE);
                mywallet_back_textview.setVisibility(View.GONE);
                backpage_view.setVisibility(View.GONE);
                pay_textview_type1.setVisibility(View.GONE);
            }
        }
        else
        {
            Logger.i(TAG, "Alexmora is Checking14 first");
            nocardsView.setVisibility(View.VISIBLE);
            total_amount_layout.setVisibility(View.GONE);
            pay_textview_type1.setVisibility(View.GONE);
            mywallet_back_textview.setVisibility(View.GONE);
            backpage_view.setVisibility(View.GONE);
        }
    }

    /**
     * If the loaded-value wallet fails to load, seat wallets are still tried, so the user can see
     * seat balances.
     */
    @Override
    public void onEmkitWalletLoadedError()
    {
        Logger.i(TAG,"Alexmora is Checking8");
        Logger.i(TAG,"onEmkitWalleLoadedError");
        performSeatCalls();
    }

    /**
     * In load mode, a non-empty loaded-value wallet becomes the first pager entry, ahead of any
     * seat entries. Seats are then fetched, or the pager is shown right away if there are none.
     */
    @Override
    public void onEmkitWalletLoadedtRes(String res)
    {
        Logger.i(TAG,"Alexmora is Checking2");
        Logger.i(TAG,"onEmkitWalleLoadedtRes"+res);
        if(walletCompleted==0)
        {
            // "[]" is treated the same as an empty response: no wallet, so only seats are tried.
            if (res != null && res.length() > 0 && !res.equals("[]"))
            {
                Gson gson = new Gson();
                // The service returns a bare JSON array. Wrapping it as {"walletLoaded": [...]}
                // lets Gson map it onto the walletLoaded list field.
                String response = "{\"walletLoaded\":" + res + "}";
                emkitWalletLoadedClass = gson.fromJson(response, EmkitWalletLoadedClass.class);
                Logger.i(TAG,"Alexmora is Checking3");
                Logger.i("The onEmkitWalletLoadedtRes total lenth is ::", "" + emkitWalletLoadedClass.getWalletLoaded().get(0).getCurrentBalance());
                walletItems.add(new EmvendorWalletEntryItem("", "loaded", null, emkitWalletLoadedClass, null, true));

                String userResponse = EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal().getLogInResExternal(getActivity());
                if (userResponse != null && userResponse.length() > 0)
                {
                    Logger.d(TAG, "The Userdata Res: " + userResponse);
                    Gson userGson = new Gson();
                    tempHolder = userGson.fromJson(userResponse, UserData.class);
                    List<UserData_Seats> Seats = tempHolder.getSeats();

                    if(seatsIds!=null)
                    {
                        seatsIds.clear();
                        emkitWalletDynamicSeatsLoaded.clear();
                        seatnumber.clear();
                    }
                    if(Seats.size()>0)
                    {
                        for(int i=0;i<Seats.size();i++)
                        {
                            Logger.i(TAG,"the seat Id is::"+Seats.get(i).getSeatId());
                            seatsIds.add(Seats.get(i).getSeatId());
                            seatnumber.add("Section "+Seats.get(i).getSection()+" Row "+Seats.get(i).getRow()+" Seat "+Seats.get(i).getSeatNumber());
                        }
                        if(seatsIds!=null)
                        {
                            Logger.i(TAG,"Alexmora is Checking4");
                            seatProgress=0;
                            // Starts the seat chain. The pager is built only after the last seat
                            // answers, so the loaded entry and the seat entries appear together.
                            EmkitInstance.getInstance(getActivity()).getWalletSeatLoadedData(getActivity(), this, seatsIds.get(0));
                        }
                    }
                    else
                    {
                        Logger.i(TAG,"Alexmora is Checking5");
                        WalletViewPagerAdapter adapter = new WalletViewPagerAdapter(getActivity(), walletItems);
                        pager.setAdapter(adapter);
                        addWalletDots();
                        selectWalletDot(0);
                        showingFronttext();
                    }
                }
                else
                {
                    Logger.i(TAG,"Alexmora is Checking6");
                    WalletViewPagerAdapter adapter = new WalletViewPagerAdapter(getActivity(), walletItems);
                    pager.setAdapter(adapter);
                    addWalletDots();
                    selectWalletDot(0);
                    showingFronttext();
                }
            }
            else
            {
                Logger.i(TAG,"Alexmora is Checking7");
                performSeatCalls();
            }
        }
        else
        {
            if (res != null && res.length() > 0 && !res.equals("[]"))
            {
                Gson gson = new Gson();
                String response = "{\"walletLoaded\":" + res + "}";
                emkitWalletLoadedClass = gson.fromJson(response, EmkitWalletLoadedClass.class);
                // Payment mode uses only the balance of the first returned entry. A null or empty
                // balance counts as 0.00.
                String amount=emkitWalletLoadedClass.getWalletLoaded().get(0).getCurrentBalance();
                Double actualamount=0.00;
                if(amount != null && !amount.equals(""))
                    actualamount=Double.parseDouble(amount);
                // The check is strict. With Totalamount 12.50, a balance of 20.00 finishes the
                // activity, while a balance of exactly 12.50 or 10.00 shows the dialog.
                if(Totalamount < actualamount)
                {
                    getActivity().finish();
                }
                else
                {
                    // Resetting these statics returns later callbacks to load mode and drops the
                    // selected wallet ids.
                    walletCompleted=0;
                    seatId="";
                    lodedId="";
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
                    alertDialog.setTitle("");
                    alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.emkit_ok), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });

                    alertDialog.setMessage(getActivity().getResources().getString(R.string.emvendor_wallet_enough_pay));
                    final AlertDialog alertDialog1 = alertDialog.create();
                    alertDialog1.show();
                }
            }
        }
    }

    /**
     * A failed seat still counts as processed, so the chain moves on and can still reach the final
     * state.
     */
    @Override
    public void onEmkitWalletSeatLoadedError()
    {
        Logger.i(TAG,"Alexmora is Checking24");
        Logger.i(TAG,"alex is checking error ");
        Logger.i(TAG,"onEmkitWalleSeatLoadedError");
        seatProgress++;
        callNextSeats();
    }
    @Override
    public void onEmkitWalletSeatLoadedtRes(String res)
    {
        Logger.i(TAG,"Alexmora is Checking14");
        Logger.i(TAG,"onEmkitWalleSeatLoadedtRes"+res);
        // seatProgress is increased before the comparison, so it counts seats answered. With 3
        // seats, the third response makes it 3 and builds the pager.
        if(walletCompleted==0)
        {
            seatProgress++;
            if (res != null && res.length() > 0 && !res.equals("[]"))
            {
                Logger.i(TAG,"Alexmora is Checking15");
                Logger.i(TAG, "it is going to seatloaded3" + res);
                Gson gson = new Gson();
                String response = "{\"walletSeatLoaded\":" + res + "}";
                emkitWalletSeatLoaded = gson.fromJson(response, EmkitWalletSeatLoaded.class);
                Logger.i("The onEmkitWalletLoadedtRes total lenth is ::", "" + emkitWalletSeatLoaded.getWalletSeatLoaded().get(0).getCurrentBalance());
                Logger.i(TAG, "The totalSeatsLength is::" + seatProgress);
                // Last seat: keep its positive balances, then show everything gathered so far.
                if (seatProgress == seatsIds.size())
                {
                    for (int i = 0; i < emkitWalletSeatLoaded.getWalletSeatLoaded().size(); i++)
                    {
                        // Only seat wallets with a balance above 0.00 become pager entries. Null
                        // balances are skipped.
                        if (emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getCurrentBalance() != null && (Double.parseDouble(emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getCurrentBalance())) > 0.00)
                        {
                            emkitWalletDynamicSeatsLoaded.add(new EmkitWalletDynamicSeatsLoaded(emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getLoadedValueID(),
                                    emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getPortalID(), emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getUserID(), emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getSeatID(),
                                    emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getInitialBalance(), emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getCurrentBalance(),
                                    emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getValidDate(), emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getExpirationDate(),
                                    emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).isActive(), emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getDateCreated(), emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getDateUpdated(),
                                    emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getUpdatedBy(), emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getExternalID(),
                                    emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getNotes()));
                        }
                    }
                    for(int k=0;k<emkitWalletDynamicSeatsLoaded.size();k++)
                    {
                        Logger.i(TAG, "The total DynamicLoaded Money is:::" + emkitWalletDynamicSeatsLoaded.get(k).getCurrentBalance());
                        walletItems.add(new EmvendorWalletEntryItem("", "seatloaded", null, null, emkitWalletDynamicSeatsLoaded.get(k), true));
                    }
                    Logger.i(TAG, "server call is not happening!!!!");
                    WalletViewPagerAdapter adapter = new WalletViewPagerAdapter(getActivity(), walletItems);
                    pager.setAdapter(adapter);
                    addWalletDots();
                    selectWalletDot(0);
                    showingFronttext();
                }
                else
                {
                    Logger.i(TAG,"Alexmora is Checking16");
                    for (int i = 0; i < emkitWalletSeatLoaded.getWalletSeatLoaded().size(); i++)
                    {
                        if (emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getCurrentBalance() != null && (Double.parseDouble(emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getCurrentBalance())) > 0.00)
                        {
                            emkitWalletDynamicSeatsLoaded.add(new EmkitWalletDynamicSeatsLoaded(emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getLoadedValueID(),
                                    emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getPortalID(), emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getUserID(), emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getSeatID(),
                                    emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getInitialBalance(), emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getCurrentBalance(),
                                    emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getValidDate(), emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getExpirationDate(),
                                    emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).isActive(), emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getDateCreated(), emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getDateUpdated(),
                                    emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getUpdatedBy(), emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getExternalID(),
                                    emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getNotes()));
                        }
                    }
                    // Not the last seat: keep this seat's positive balances and request the seat
                    // at the new index.
                    EmkitInstance.getInstance(getActivity()).getWalletSeatLoadedData(getActivity(), this, seatsIds.get(seatProgress));
                    Logger.i(TAG, "server call is still happening!!!!");
                }
            }
            else
            {
                Logger.i(TAG,"Alexmora is Checking17");
                Logger.i(TAG,"alex is checking before");
                // An empty seat response is handled like an error: skip to the next seat, or
                // finish the chain.
                callNextSeats();
            }
        }
        else
        {
            if (res != null && res.length() > 0 && !res.equals("[]"))
            {
                Gson gson = new Gson();
                String response = "{\"walletSeatLoaded\":" + res + "}";
                emkitWalletSeatLoaded = gson.fromJson(response, EmkitWalletSeatLoaded.class);
                String amount=emkitWalletSeatLoaded.getWalletSeatLoaded().get(0).getCurrentBalance();
                Double actualamount=0.00;
                if(amount != null && !amount.equals(""))
                    actualamount=Double.parseDouble(amount);
                if(Totalamount < actualamount)
                {
                    getActivity().finish();
                }
                else
                {
                    walletCompleted=0;
                    seatId="";
                    lodedId="";
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
                    alertDialog.setTitle("");
                    alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.emkit_ok), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });

                    alertDialog.setMessage(getActivity().getResources().getString(R.string.emvendor_wallet_enough_pay));
                    AlertDialog alertDialog1 = alertDialog.create();
                    alertDialog1.show();
                }
            }
        }
    }


    /**
     * Either requests the seat at seatProgress or, once all seats are done, decides what to show.
     * The order is a loaded wallet, then seat entries, then payment profiles, then any wallet
     * items, and otherwise the no-cards view.
     */
    private void callNextSeats()
    {
        // Callers increase seatProgress before calling, so equality means no seat is left to
        // request.
        if (seatProgress == seatsIds.size())
        {
            Logger.i(TAG, "Alexmora is Checking18");
            Logger.i(TAG,"alex is checking");
            if (emkitWalletLoadedClass != null && emkitWalletLoadedClass.getWalletLoaded().size() > 0)
            {
                WalletViewPagerAdapter adapter = new WalletViewPagerAdapter(getActivity(), walletItems);
                pager.setAdapter(adapter);
                addWalletDots();
                selectWalletDot(0);
                showingFronttext();
            }
            else if (emkitWalletDynamicSeatsLoaded != null && emkitWalletDynamicSeatsLoaded.size() > 0)
            {
                Logger.i(TAG,"Alexmora is Checking18");
                Logger.i(TAG,"alex is checking1");
                // Seat entries are added to walletItems only on this path, where no loaded wallet
                // exists.
                for (int k = 0; k < emkitWalletDynamicSeatsLoaded.size(); k++)
                {
                    Logger.i(TAG, "The total DynamicLoaded Money is:::" + emkitWalletDynamicSeatsLoaded.get(k).getCurrentBalance());
                    walletItems.add(new EmvendorWalletEntryItem("", "seatloaded", null, null, emkitWalletDynamicSeatsLoaded.get(k), true));
                }
                WalletViewPagerAdapter adapter = new WalletViewPagerAdapter(getActivity(), walletItems);
                pager.setAdapter(adapter);
                addWalletDots();
                selectWalletDot(0);
                showingFronttext();
            }
            else
            {
                Logger.i(TAG,"Alexmora is Checking19");
                Logger.i(TAG,"alex is checking2");
                if (accountprofilelist != null && accountprofilelist.size() > 0)
                {
                    Logger.i(TAG, "alex is checking3");
                    Logger.i(TAG, "the total walletItems is " + walletItems.size());
                    WalletViewPagerAdapter adapter = new WalletViewPagerAdapter(getActivity(), walletItems);
                    pager.setAdapter(adapter);
                    addWalletDots();
                    selectWalletDot(0);
                    showingFronttext();
                }
                else
                {
                    Logger.i(TAG,"Alexmora is Checking20");
                    Logger.i(TAG,"alex is checking4");
                    if (walletItems != null && walletItems.size() > 0)
                    {
                        Logger.i(TAG,"Alexmora is Checking21");
                        Logger.i(TAG,"alex is checking5");
                        Logger.i(TAG, "the total walletItems is " + walletItems.size());
                        WalletViewPagerAdapter adapter = new WalletViewPagerAdapter(getActivity(), walletItems);
                        pager.setAdapter(adapter);
                        addWalletDots();
                        selectWalletDot(0);
                        showingFronttext();
                    }
                    else
                    {
                        Logger.i(TAG,"Alexmora is Checking22");
                        Logger.i(TAG,"alex is checking6");
                        // Nothing to show: hide both the front and back wallet text and the pay
                        // controls, and show only the no-cards message.
                        nocardsView.setVisibility(View.VISIBLE);
                        total_amount_layout.setVisibility(View.GONE);
                        mywallet_back_textview.setVisibility(View.GONE);
                        backpage_view.setVisibility(View.GONE);
                        pay_textview_type1.setVisibility(View.GONE);
                        frontpage_view.setVisibility(View.GONE);
                        mywallet_front_textview.setVisibility(View.GONE);
                    }
                }
            }
        }
        else
        {
            Logger.i(TAG,"Alexmora is Checking23");
            Logger.i(TAG,"alex is checking7");
            EmkitInstance.getInstance(getActivity()).getWalletSeatLoadedData(getActivity(), this, seatsIds.get(seatProgress));
        }
    }

    

    /**
     * Amount to be paid, compared against the returned balance in payment mode.
     */
    double Totalamount;
    ArrayList<PaymentAccountProfiles> accountprofilelist;


    /**
     * Pages the wallet entries. The fragment passes its own walletItems list, so the adapter and
     * the fragment share one list.
     */
    public class WalletViewPagerAdapter extends PagerAdapter {
        Context context;
        LayoutInflater inflater;
        EmkitWalletLoadedClass emkitWalletLoadedClass;
        EmkitWalletSeatLoaded emkitWalletSeatLoaded;
        ArrayList<EmkitWalletDynamicSeatsLoaded> emkitWalletDynamicSeatsLoaded;
        ArrayList<EmVendorWalletItem> walletItems;

        public WalletViewPagerAdapter(Context context, EmkitWalletLoadedClass emkitWalletLoadedClass, EmkitWalletSeatLoaded emkitWalletSeatLoaded, ArrayList<EmkitWalletDynamicSeatsLoaded> emkitWalletDynamicSeatsLoaded) {
            Logger.i(TAG, "onWalletRes ViewPagerAdapter is");
            this.context = context;
            this.emkitWalletLoadedClass = emkitWalletLoadedClass;
            this.emkitWalletSeatLoaded = emkitWalletSeatLoaded;
            this.emkitWalletDynamicSeatsLoaded = emkitWalletDynamicSeatsLoaded;
        }

        public WalletViewPagerAdapter(Context context, ArrayList<EmVendorWalletItem> walletItems) {
            this.context = context;
            this.walletItems = walletItems;
        }

        @Override
        public int getCount() {
            // The page count is the size of the list the adapter was given, so it includes the
            // loaded entry and every positive-balance seat entry added before it was built.
            return walletItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // The key object for each page must be the page's LinearLayout. Any other key type
            // would fail this cast.
            return view == ((LinearLayout) object);

        }
    }


}
