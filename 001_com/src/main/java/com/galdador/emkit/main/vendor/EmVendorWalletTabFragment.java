package com.galdador.emkit.main.vendor;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galdador.emkit.main.UserData;
import java.util.ArrayList;
import java.util.HashMap;

public class EmVendorWalletTabFragment extends Fragment implements Animation.AnimationListener,
        QrcodeNotifier, WalletNotifier, BalanceNotifier, WalletXMLNotifier,
        DefaultCardNotifier, EmkitWalletCardUpdateNotifier,
        EmkitTrueCashDataNotifier, EmkitWalletLoadedNotifier, EmkitWalletSeatLoadedNotifier {

    String TAG = EmVendorWalletFragment.class.getSimpleName();
    /**
     * These fields are static, so every instance of this fragment shares them, and values survive
     * until the process ends even when the fragment is recreated.
     */
    public static String CardID = "";
    /**
     * Boxed but starts at 0.0, so reading it before any balance arrives gives zero rather than
     * null.
     */
    public static Double CardCurrentBalance = 0.0;
    public static String CreditCardNo = "";
    public static int selectedPaymentAccountProfile;
    public static int walletCompleted = 0;
    private SharedPreferences sp;
    private UserData tempHolder;
    String imageName = "";

    int refreshCall = 0;
    int QRCODE_FLAG = 0;

    String amountdetails;

    double Totalamount;

    ViewPager pager;
    /**
     * Boxed and never assigned here, so it stays null until set; unboxing it earlier throws
     * NullPointerException.
     */
    Boolean pagerCondition;
    LinearLayout dots_layout;
    ImageView ski_card_img_barcode;
    ImageView master_imageview;
    ImageView master_back_imageview;
    ImageView master_back_another_imageview;

    ArrayList<String> cardList = new ArrayList<>();

    HashMap<String, String> cardHashMap = new HashMap<>();
    ArrayList<String> viewpagerList = new ArrayList<>();
    ArrayList<ImageView> dots = new ArrayList<>();
    TextView nocardsView;
    String dataUserId = "";
    ArrayList<EmkitWalletDynamicSeatsLoaded> emkitWalletDynamicSeatsLoaded = new ArrayList<>();
    EmkitWalletSeatLoaded emkitWalletSeatLoaded;
    EmkitWalletLoadedClass emkitWalletLoadedClass;
    int seatProgress = 0;
    /**
     * Static like the public card fields, so the position and token carry over to any later
     * instance of this fragment.
     */
    private static int index = 0;
    private static int swipePosition = 0;
    private static String currentCardtoken = "";
    Button paybtn;
    String res;
    boolean changeingApp;
    private Animation animation1;
    private Animation animation2;
    /**
     * Starts true, meaning the back of the card is assumed visible first.
     */
    private boolean isBackOfCardShowing = true;
    private boolean defaultcardFlag;
    public static String lodedId = "";
    public  static String seatId = "";
    TextView accounttext;
    TextView accountanstext;
    TextView balancetext;
    TextView balanceanstext;
    TextView blnce_textview;
    View view;

    RelativeLayout fulllayout;
    RelativeLayout centerlayout;
    View backpage_view;
    View backpage_another_view;
    View frontpage_view;
    View disscount_view;
    RelativeLayout disscount_layout;
    TextView disscount_textview;
    TextView disscount_ans_textview;

    TextView front_accounttext;
    TextView front_accountanstext;
    TextView front_balancetext;
    TextView front_balanceanstext;

    ArrayList<String> seatsIds = new ArrayList<>();
    ArrayList<String> seatnumber = new ArrayList<>();

    String from="";
    ArrayList<EmVendorWalletItem> walletItems = new ArrayList<>();
    ArrayList<String> shppingdeatilsList = new ArrayList<>();
    /**
     * Unlike the other lists this one starts null and must be assigned before use.
     */
    ArrayList<PaymentAccountProfiles> accountprofilelist;

    String copy_text = "";
    TextView currentbalance_textview;
    RelativeLayout confirm_layout_type1;
    TextView confirm_textview_type1;

    String source;
    TextView account_textView;

    RelativeLayout pay_layout;
    TextView pay_textview_type1;

    TextView subtotal_ans_textview;
    TextView tax_ans_textview;
    TextView total_ans_textview;
    LinearLayout total_amount_layout;
    LinearLayout load_layout_type1;
    TextView frontlyttextview;
    public static String walletTYPE="";
    CardView barcode_card_view;
    RelativeLayout barcode_layout;
    TextView mywallet_back_textview;
    TextView mywallet_back_another_textview;
    TextView mywallet_front_textview;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fragment requires this call; leaving it out makes the framework throw
        // SuperNotCalledException.
        super.onCreate(savedInstanceState);
    }

}
