/*
 * Builds the home dashboard: a banner slider, a promo carousel fed by AppConfig.bannerDrawables, a
 * category menu grid, a scrolling welcome ticker and a horizontal hottest-deals list whose taps
 * open other screens. It also runs the share-credit flow, where an activity result with request
 * code 101 or the dialog itself collects a number and amount into the fragment's public fields.
 * ShareLoveTask then reads those fields, writes its token, signature and progress dialog back onto
 * the fragment, and reports through showMessageDialog. Because context is set only in
 * onCreateView, the dialogs, listeners and task all need the view to be created first.
 */
package app.account.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.rt.srs.mobile.activity.ui.PostPaidPromoUIActivity;
import com.squareup.picasso.Picasso;
import com.rt.srs.mobile.component.MyGridView;
import com.rt.srs.mobile.component.ScrollTextView;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageClickListener;
import com.synnapps.carouselview.ImageListener;


import app.srs.ui.AppConfig;
import gdsoap.ApiRepository;
import app.ui.adapter.HomeButtonAdapter;
import app.ui.adapter.HotDealAdapter;
import app.listener.OnItemClickListener;
import app.listener.click.CategoryTabClickListener;
import app.util.StringUtils;
import app.util.SpanHelper;
import my.srs.topup.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class HomeDashboardFragment extends androidx.fragment.app.Fragment implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener
{
    public CarouselView promoCarousel;
    public MyGridView menuGrid;
    public HomeButtonAdapter productAdapter;
    public ScrollTextView tickerView;
    public RecyclerView hottestDealsList;
    public SliderLayout bannerSlider;
    public Context context;

    public String className = this.getClass().getName();

    /**
     * amount and msisdn are filled by the share-credit dialog and read by ShareLoveTask; token and
     * signature are written by that task just before its service call.
     */
    public String amount, token, signature;
    public String msisdn;

    public Calendar calendar = Calendar.getInstance();

    /**
     * The repository whose shareCredit method ShareLoveTask calls, one instance per fragment.
     */
    public ApiRepository service = new ApiRepository();

    /**
     * Reassigned from context on every call to buildShareLoveDialog.
     */
    public LayoutInflater inflater;

    //Popup progress bar
    public ProgressDialog progressDialog;

    public HomeDashboardFragment()
    {
        new ArrayList<>();
        new SimpleDateFormat("ddMM");
    }

    /**
     * Only request code 101 with RESULT_OK reaches the try, since the try is the body of the inner
     * if. A null intent, a null or empty cursor, or a missing column each throws inside the try
     * and is printed, so no dialog appears.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 101)
        if(resultCode == Activity.RESULT_OK)
            try
            {
                Uri uri = data.getData();

                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                cursor.moveToFirst();

                // getColumnIndex returns -1 when the column is absent, and getString(-1) then
                // throws into the catch.
                int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);

                String number = cursor.getString(numberIndex);
                String name = cursor.getString(nameIndex);

                // The picked number prefills the dialog only if StringUtils.isMsisdn accepts it;
                // see buildShareLoveDialog.
                buildShareLoveDialog(number).show();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // Dialogs and the deals listener use context. It is set only here, so they depend on onCreateView
        // having run.
        context = getActivity();

        //Banner Slider
        bannerSlider = (SliderLayout) rootView.findViewById(R.id.slider);

        // A single entry, so the slider holds one slide captioned with this key and showing
        // ic_no_image.
        HashMap<String, Integer> file_maps = new HashMap<>();
        file_maps.put("OnePlus", R.drawable.ic_no_image);

        BaseSliderView sliderView;

        // Each slide is added to the slider, which refreshes its adapter after every add.
        for (String name : file_maps.keySet())
        {
            sliderView = new TextSliderView(context).description(name).image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit).setOnSliderClickListener(this);
            sliderView.setPicasso(Picasso.get());

            //add your extra information
            sliderView.bundle(new Bundle());
            sliderView.getBundle().putString("extra", name);

            bannerSlider.addSlider(sliderView);
        }

        bannerSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        bannerSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        bannerSlider.setCustomAnimation(new DescriptionAnimation());
        // Slides advance automatically every 4000 ms.
        bannerSlider.setDuration(4000);

        //Promotion
        promoCarousel = rootView.findViewById(R.id.promoView);
        // The page count must equal bannerDrawables.length because imageListener indexes that
        // array by page position, and a larger count would read past its end.
        promoCarousel.setPageCount(AppConfig.bannerDrawables.length);
        promoCarousel.setImageListener(imageListener);

        //single click
        promoCarousel.setImageClickListener(new ImageClickListener()
        {
            public void onClick(int position) { }
        });


//        Home Menu grid
        menuGrid = (MyGridView) rootView.findViewById(R.id.gvHome);
        productAdapter = new HomeButtonAdapter(getActivity());

        menuGrid.setAdapter(productAdapter);
        // The listener gets the parent fragment manager, the same one MenuItemClickListener uses
        // for its replace.
        menuGrid.setOnItemClickListener(new CategoryTabClickListener(getActivity(), getParentFragmentManager()));

//        Ticker
        tickerView = (ScrollTextView) rootView.findViewById(R.id.scrolltext);
        tickerView.setText(AppConfig.welcomeMessage);
        tickerView.startMarquee();


        hottestDealsList = (RecyclerView) rootView.findViewById(R.id.cardViewHottestDeal);
        // Tells RecyclerView that adapter changes do not change the list's own size, so it can
        // skip re-measuring.
        hottestDealsList.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Each deal tap reaches MenuItemClickListener with the tapped position.
        HotDealAdapter hotDealAdapter = new HotDealAdapter(getActivity(), new MenuItemClickListener());
        hottestDealsList.setAdapter(hotDealAdapter);
        hottestDealsList.setLayoutManager(layoutManager);

        return rootView;
    }

    /**
     * Sets the ticker text again on resume. tickerView comes from onCreateView, which must run first.
     */
    public void onResume()
    {
        super.onResume();

        tickerView.setText(AppConfig.welcomeMessage);
    }

    //    Promotion banner picture
    public ImageListener imageListener = new ImageListener()
    {
        @Override
        public void setImageForPosition(int position, ImageView imageView)
        {
            // position ranges from 0 to bannerDrawables.length - 1, following the page count set
            // in onCreateView.
            Picasso.get().load(AppConfig.bannerDrawables[position]).into(imageView, null);
        }
    };

    // hottest deals
    public class MenuItemClickListener implements OnItemClickListener
    {
        /**
         * Actions are chosen by index. 0 swaps in SimPackFragment, 1 and 2 open
         * PostPaidPromoUIActivity and differ only in the mName extra, and any other position does
         * nothing.
         */
        @Override
        public void onItemClick(View view, int position)
        {

            if(position == 0)
            {
                SimPackFragment pack = new SimPackFragment();
                // replace removes whatever fragment is in content_frame, this dashboard included,
                // and no back stack entry is added, so back does not return here through the
                // fragment manager.
                getParentFragmentManager().beginTransaction().replace(R.id.content_frame, pack).commit();
            }

            if(position == 1)
            {
                Intent intent = new Intent(context, PostPaidPromoUIActivity.class);
                intent.putExtra("mName", "DiGi");
                startActivity(intent);
            }

            if(position == 2)
            {
                Intent intent = new Intent(context, PostPaidPromoUIActivity.class);
                intent.putExtra("mName", "UMOBILE");
                startActivity(intent);
            }
        }
    }

    /**
     * Builds but does not show the share-credit dialog. msisdn keeps the given number; if isMsisdn
     * accepts it, the normalized form replaces it and prefills the mobile field, otherwise the
     * field stays empty while msisdn keeps the raw value.
     */
    public final AlertDialog buildShareLoveDialog(String msisdn)
    {
        this.msisdn = msisdn;

        inflater = LayoutInflater.from(context);

        final View promptsView = inflater.inflate(R.layout.view_share_love, null);
        final BootstrapEditText edMobileNo = (BootstrapEditText) promptsView.findViewById(R.id.edCustMSISDN);
        final BootstrapEditText edAmount = (BootstrapEditText) promptsView.findViewById(R.id.edAmount);

        if(StringUtils.isMsisdn(this.msisdn))
        {
            this.msisdn = StringUtils.normalizeMsisdn(this.msisdn);
            edMobileNo.setText(this.msisdn);
        }

        // With cancelable false, back presses and outside taps leave it open; only the two buttons
        // close it, each after its handler runs.
        return new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom))
                .setTitle("Share Love (Share Credit)")
                .setView(promptsView)
                .setCancelable(false)
                .setNegativeButton(R.string.title_cancel, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                    }
                })
                .setPositiveButton(R.string.Submit, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                        // Checks run amount first, then mobile. Each failure shows a toast and a
                        // fresh dialog built from the stored msisdn, so typed text is not carried
                        // over, though amount is already saved once non-empty.
                        if(!TextUtils.isEmpty(edAmount.getText()))
                        {
                            amount = edAmount.getText().toString();

                            if(!TextUtils.isEmpty(edMobileNo.getText()))
                            {
                                // Only the character count is checked here. For example,
                                // "012345678" has 9 characters and reopens the dialog, while
                                // "0123456789" has 10 and passes.
                                if(edMobileNo.getText().length() < 10)
                                {
                                    Toast.makeText(context, "Please enter valid Mobile No.", Toast.LENGTH_SHORT).show();
                                    buildShareLoveDialog(HomeDashboardFragment.this.msisdn).show();
                                }
                                else
                                {
                                    // The raw field text, not a normalized form, becomes msisdn,
                                    // which ShareLoveTask reads with amount on its background
                                    // thread.
                                    HomeDashboardFragment.this.msisdn = edMobileNo.getText().toString();
                                    new ShareLoveTask(HomeDashboardFragment.this).execute();
                                }
                            }
                            else
                            {
                                Toast.makeText(context, "Please enter valid Mobile No.", Toast.LENGTH_SHORT).show();
                                buildShareLoveDialog(HomeDashboardFragment.this.msisdn).show();
                            }
                        }
                        else
                        {
                            Toast.makeText(context, "Please enter valid Amount", Toast.LENGTH_SHORT).show();
                            buildShareLoveDialog(HomeDashboardFragment.this.msisdn).show();
                        }
                    }
                })
                .create();

    }

    /**
     * Static and taking the fragment, so ShareLoveTask can build its result dialog from the
     * fragment's context; the caller must show it, and OK only closes it.
     */
    public static AlertDialog showMessageDialog(HomeDashboardFragment fragment, String mMessage)
    {
        return SpanHelper.withMessage(new AlertDialog.Builder(new ContextThemeWrapper(fragment.context, R.style.AlertDialogCustom)), mMessage, false)
                .setPositiveButton(R.string.title_ok, new NoOpClickListener(fragment))
                .create();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1)
    {

    }

    @Override
    public void onPageSelected(int i)
    {

    }

    @Override
    public void onPageScrollStateChanged(int i)
    {

    }

    @Override
    public void onSliderClick(BaseSliderView slider)
    {

    }
}
