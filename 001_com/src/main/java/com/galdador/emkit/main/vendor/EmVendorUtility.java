package com.galdador.emkit.main.vendor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdador.emkit.main.CircleTransform;
import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.ForgotPwdActivity;
import com.galdador.emkit.main.GATrackerEmkit;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.main.stores.EmkitGetFavouriteStoresPoiListNotifier;
import com.galdador.emkit.main.stores.EmkitStoresFavPoiList;
import com.galdador.emkit.main.stores.EmkitStoresSearchFragment;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Shared helpers of the vendor screens: fonts, the member header, barcodes, resource lookups,
 * analytics events, the rewards cart and the stored payment card lists.
 */
public class EmVendorUtility implements WalletNotifier, EmkitGetFavouriteStoresPoiListNotifier {

    private static final String TAG = "EmVendorUtility";
    private static final String FONT_PATH = "fonts/emkitfonts/";

    /**
     * Null until loadFonts has run; a view given a null typeface keeps the default one.
     */
    public static Typeface RobotoBd, RobotoRg, MontserratBd, MontserratRg, UniversLTStdCn,
            UniversLTStdBoldCn, AveniNextLTProRegular, AveniNextLTProMedium, AvenirNextLTProDemi,
            htfMediumCondenced, htfbookcondenced, htfMedium, htfbolditalic;

    /**
     * Set by the member rewards screen before it fires a deep link, so the deep-link activity
     * knows the link came from a tab.
     */
    public static boolean checkTab = false;

    /**
     * Holder names and card numbers of the stored payment cards, in the same order. Both stay
     * null until getWalletCardList has a reply with at least one active card.
     */
    public static List<String> cardHolderNameList;
    public static List<String> cardNumberList;

    public static void loadFonts() {
        Context context = EmkitInstance.getContext();
        if (context == null) {
            return;
        }
        Typeface regular = font(context, "vendor_regular.ttf");
        Typeface bold = font(context, "vendor_bold.ttf");
        Typeface condensed = font(context, "vendor_condensed.ttf");
        RobotoRg = MontserratRg = AveniNextLTProRegular = AveniNextLTProMedium = htfMedium = regular;
        RobotoBd = MontserratBd = AvenirNextLTProDemi = bold;
        UniversLTStdCn = htfbookcondenced = htfMediumCondenced = condensed;
        UniversLTStdBoldCn = font(context, "vendor_condensed_bold.ttf");
        htfbolditalic = font(context, "vendor_bold_italic.ttf");
    }

    private static Typeface font(Context context, String name) {
        return Typeface.createFromAsset(context.getAssets(), FONT_PATH + name);
    }

    /**
     * Fills the member header (avatar, name, role and points) of a vendor screen from the stored
     * login response.
     */
    public static void skiDatagetDetails(View v, Activity activity) {
        if (activity == null) {
            return;
        }
        String res = EmkitInstance.getSKIDATAInstance(activity).getStoreDetailsExternal()
                .getLogInResExternal(activity);
        if (res == null || res.length() == 0) {
            return;
        }
        UserData tempHolder = new Gson().fromJson(res, UserData.class);
        ImageView iView = (ImageView) v.findViewById(R.id.mbr_img1);
        if (tempHolder.getAvatar() != null && tempHolder.getAvatar().length() > 0
                && !tempHolder.getAvatar().contains("gif")) {
            Picasso.with(activity).load(activity.getResources().getString(R.string.emkit_vendor_image_base_url)
                    + tempHolder.getAvatar() + "?timestamp=" + System.currentTimeMillis())
                    .transform(new CircleTransform()).into(iView);
        } else {
            Picasso.with(activity).load(R.drawable.emkit_skidata_placeholder)
                    .transform(new CircleTransform()).into(iView);
        }
        if (tempHolder.getCurrentPoints() == null) {
            return;
        }
        TextView mbr_lyt_pts = (TextView) v.findViewById(R.id.mbr_lyt_pts1);
        TextView mbr_typ = (TextView) v.findViewById(R.id.mbr_typ1);
        TextView mbr_name = (TextView) v.findViewById(R.id.mbr_name1);
        mbr_typ.setTypeface(MontserratBd);
        mbr_name.setTypeface(MontserratBd);
        mbr_lyt_pts.setTypeface(MontserratRg);
        mbr_name.setText(tempHolder.getDisplayName() == null ? "" : tempHolder.getDisplayName().toUpperCase());
        mbr_lyt_pts.setText(tempHolder.getCurrentPoints().getPointsRemaining() + " TOTAL POINTS");
        mbr_typ.setText(memberType(activity, tempHolder.getRoles()));
    }

    /**
     * The season ticket holder label when the user holds that role, else the name of the
     * highest role id in the configured role group, else "".
     */
    static String memberType(Context context, List<UserData_Roles> roles) {
        if (roles == null) {
            return "";
        }
        int groupId = Integer.parseInt(context.getString(R.string.emkit_vendor_rolegroupid));
        int sthRoleId = Integer.parseInt(context.getString(R.string.emkit_vendor_sthroleid));
        ArrayList<Integer> groupRoles = new ArrayList<Integer>();
        for (UserData_Roles role : roles) {
            if (role.getRoleID() == sthRoleId
                    && context.getString(R.string.emkit_vendor_seasonticketholder).equalsIgnoreCase(role.getName())) {
                return context.getString(R.string.emkit_vendor_stm);
            }
            if (role.getRoleGroupID() == groupId) {
                groupRoles.add(role.getRoleID());
            }
        }
        if (groupRoles.isEmpty()) {
            return "";
        }
        int top = Collections.max(groupRoles);
        for (UserData_Roles role : roles) {
            if (role.getRoleID() == top) {
                return role.getName().toUpperCase();
            }
        }
        return "";
    }

    /**
     * A one-dimensional barcode (Code 128) of the data, as a view.
     */
    public static View generateBarCodeView(Context context, String data, int width, int height) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        imageView.setImageBitmap(generateBarCodeImage(context, data, width, height, "CODE128"));
        return imageView;
    }

    /**
     * Draws the data as a QR code when type is "QR", else as a Code 128 barcode. Null when the
     * data is empty or cannot be encoded.
     */
    public static Bitmap generateBarCodeImage(Context context, String data, int width, int height, String type) {
        if (data == null || data.length() == 0) {
            return null;
        }
        BarcodeFormat format = "QR".equalsIgnoreCase(type) ? BarcodeFormat.QR_CODE : BarcodeFormat.CODE_128;
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(data, format, width, height);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            Logger.e(TAG, "generateBarCodeImage " + e.getMessage());
            return null;
        }
    }

    /**
     * Adds links for the web addresses, phone numbers and emails in html while keeping the
     * anchors the HTML already has, which Linkify would otherwise drop.
     */
    public static Spannable linkify(Spanned html) {
        SpannableString text = new SpannableString(html);
        URLSpan[] anchors = text.getSpans(0, text.length(), URLSpan.class);
        int[] starts = new int[anchors.length];
        int[] ends = new int[anchors.length];
        int[] flags = new int[anchors.length];
        for (int k = 0; k < anchors.length; k++) {
            starts[k] = text.getSpanStart(anchors[k]);
            ends[k] = text.getSpanEnd(anchors[k]);
            flags[k] = text.getSpanFlags(anchors[k]);
        }
        Linkify.addLinks(text, Linkify.ALL);
        for (int k = 0; k < anchors.length; k++) {
            text.setSpan(anchors[k], starts[k], ends[k], flags[k]);
        }
        return text;
    }

    /**
     * Width spec for measuring a list's rows: AT_MOST caps each row at the list's width so long
     * text wraps. Before layout getWidth() is 0, and the screen width is used.
     */
    public static int listRowWidthSpec(ListView listView) {
        return View.MeasureSpec.makeMeasureSpec(listView.getWidth() > 0 ? listView.getWidth()
                : listView.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
    }

    /**
     * Id of the drawable with this name, or 0 when there is none.
     */
    public static int getResourceId(String name, Context context) {
        if (name == null || name.length() == 0) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Re-formats a date string; the input comes back unchanged when it does not match inFormat.
     */
    public static String formatDate(String date, String inFormat, String outFormat) {
        if (date == null) {
            return "";
        }
        try {
            return new SimpleDateFormat(outFormat).format(new SimpleDateFormat(inFormat).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * The fields as a form-encoded body, "key=value&key2=value2".
     */
    public static String getPostData(Context context, Map<String, String> fields) {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return body.toString();
    }

    /**
     * Lower-case hex MD5 digest of the UTF-8 text.
     */
    public static String createMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True when the card number starts with one of the bins the wallet config lists.
     */
    public static boolean checkTruCashCardSerial(Context context, String cardNumber) {
        return truCashBin(context, cardNumber) != null;
    }

    /**
     * Card type of the wallet config's bin that the card number starts with, or "0" when none.
     */
    public static String getTruCashCardType(Context context, String cardNumber) {
        EmvendorWalletBin bin = truCashBin(context, cardNumber);
        return bin == null ? "0" : bin.getCardType();
    }

    private static EmvendorWalletBin truCashBin(Context context, String cardNumber) {
        if (cardNumber == null || cardNumber.length() == 0) {
            return null;
        }
        EmvendorWalletResponse config = new Gson().fromJson(
                EmkitInitialization.loadWalletConfigFromRaw(context), EmvendorWalletResponse.class);
        if (config == null || config.getWalletData() == null) {
            return null;
        }
        for (EmvendorWallet wallet : config.getWalletData()) {
            if (wallet.getBin() == null) {
                continue;
            }
            for (EmvendorWalletBin bin : wallet.getBin()) {
                if (bin.getBin() != null && bin.getBin().length() > 0 && cardNumber.startsWith(bin.getBin())) {
                    return bin;
                }
            }
        }
        return null;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void createDialog(Activity activity, String title, String message, boolean dismiss) {
        ForgotPwdActivity.createDialog(activity, title, message, dismiss);
    }

    /**
     * Records a screen or user-action property, e.g. ("screen_view", "screen_name", "Settings").
     */
    public void updateReqProperties(String category, String property, String value) {
        GATrackerEmkit.logEvent(category, property, value, null);
    }

    public void callButtonLogevent(Context context, String category, String label) {
        GATrackerEmkit.logEvent(category, "Button", label, null);
    }

    /**
     * Opens the rewards cart dialog.
     */
    public void openVendorCart(Context context) {
        new EmVendorCartDialog(context).showDialog();
    }

    /**
     * Shows the message in a popup next to the anchor, offset by x and y pixels.
     */
    public void showPopupView(View anchor, Activity activity, String message, int x, int y) {
        TextView text = new TextView(activity);
        text.setText(message);
        text.setTextColor(activity.getResources().getColor(R.color.emkit_white));
        text.setBackgroundColor(activity.getResources().getColor(R.color.emkit_black));
        text.setPadding(20, 20, 20, 20);
        PopupWindow popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor, x, y);
    }

    /**
     * Fetches the stored payment cards into cardHolderNameList and cardNumberList.
     */
    public void getWalletCardList(Context context) {
        EmkitInstance.getInstance(context).getWalletCardData(context, this);
    }

    @Override
    public void onWalletRes(String res) {
        WalletCardResponse response = new Gson().fromJson(res, WalletCardResponse.class);
        List<String> names = new ArrayList<String>();
        List<String> numbers = new ArrayList<String>();
        if (response != null && response.isSuccess() && response.getData() != null
                && response.getData().getPaymentAccountProfiles() != null) {
            for (PaymentAccountProfiles profile : response.getData().getPaymentAccountProfiles()) {
                if (!Boolean.FALSE.equals(profile.getIsActive())) {
                    names.add(profile.getTitle());
                    numbers.add(profile.getLast4Digits());
                }
            }
        }
        cardHolderNameList = names.isEmpty() ? null : names;
        cardNumberList = numbers.isEmpty() ? null : numbers;
    }

    @Override
    public void onWalletError() {
        cardHolderNameList = null;
        cardNumberList = null;
    }

    /**
     * Fetches the favourite stores again into EmkitStoresSearchFragment.storesFavPoiList, which
     * the store screens read.
     */
    public void gettingFavList(Activity activity) {
        EmkitInstance.getInstance(activity.getApplicationContext()).getFavPoiStoresList(activity, this);
    }

    @Override
    public void onEmkitGetFavouriteStoresPoiListSuccess(String data) {
        EmkitStoresSearchFragment.storesFavPoiList = new Gson().fromJson(data, EmkitStoresFavPoiList.class);
    }

    @Override
    public void onEmkitGetFavouriteStoresPoiListFailure() {
    }
}
