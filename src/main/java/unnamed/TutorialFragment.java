/*
 * Fragment that runs a stepped tutorial screen with a native ad beside the content. onCreateView
 * binds the views and shows a loading dialog that cannot be cancelled. It then starts one native
 * ad request, or skips it when the stored ads value is 50. A successful load, a failed load and
 * the skip all lead to showAd, which fills the ad views if an ad arrived, dismisses the dialog and
 * shows the first step. showStep moves currentStep through stepCount steps, holding each step
 * after the first behind a countdown, and past the last step it logs a completion event and opens
 * MainActivity.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.priletia.horoscope.daily.zodiac.astrology.MainActivity;
import com.priletia.horoscope.daily.zodiac.astrology.R;

public class TutorialFragment extends Fragment {

    /**
     * Static, so each onCreateView replaces the instance shared by every TutorialFragment.
     */
    public static FirebaseAnalytics analytics;
    public TextView titleView, descriptionView, timerView;
    public TextView adTitleView, adDescriptionView;
    public Button nextButton, startAdButton;
    public LinearLayout adLayout, contentLayout;
    /**
     * Index of the step to show next; showStep moves it forward and finishes once it reaches
     * stepCount.
     */
    public int currentStep = 0;
    /**
     * Total number of steps; with newsList null the texts come from the string resources
     * tutorial_0 to tutorial_19.
     */
    public int stepCount = 20;
    public ProgressDialog loadingDialog;
    public AdLoader adLoader = null;
    /**
     * When set, step texts come from its items' headlines instead of resources, and the completion
     * event includes its id.
     */
    public NativeAdModel newsList = null;
    /**
     * Set only by the ad-loaded callback; showAd leaves every ad view alone while it is null.
     */
    public NativeAdModel nativeAd;
    public ImageView iconView;
    public NativeAdView unifiedNativeAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_tutorial,
                container,
                false
        );

        analytics = FirebaseAnalytics.getInstance(getActivity());

        titleView = view.findViewById(R.id.title_tutorial);
        descriptionView = view.findViewById(R.id.descriptionCategory);
        timerView = view.findViewById(R.id.timerCategory);
        nextButton = view.findViewById(R.id.btn);
        adLayout = view.findViewById(R.id.nativead);
        contentLayout = view.findViewById(R.id.content);

        unifiedNativeAdView = view.findViewById(R.id.unifiednativead);

        iconView = view.findViewById(R.id.iconad);
        adTitleView = view.findViewById(R.id.titlead);
        adDescriptionView = view.findViewById(R.id.descriptionad);
        startAdButton = view.findViewById(R.id.startad);

        loadingDialog = new ProgressDialog(getActivity());

        loadingDialog.setTitle( getResources().getString(R.string.loading) );
        loadingDialog.setMessage( getResources().getString(R.string.wait) );
        loadingDialog.setCancelable(false);
        // The dialog cannot be cancelled, so it stays up until showAd dismisses it, and showAd
        // only does so while the activity is alive and not finishing.
        loadingDialog.show();

        nextButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                public void onClick(View view) {
                        ((MainActivity) getActivity()).showInterstitialAd(false);
                        showStep();
                    }
                }
        );

        SharedPreferences prefs = getActivity().getSharedPreferences("APP_PREFERENCE", Context.MODE_PRIVATE);
        // Defaults to 6 when no ads value is stored; only the value 50 skips the native ad
        // request.
        int adsMode = prefs.getInt("ads", 6);

        if (adsMode == 50) {
            // No ad is requested here, so showAd finds nativeAd null and only reveals the content,
            // dismisses the dialog and shows step 0.
            showAd();
        } else {
            // Use the native ad in the tutorial
            String adUnitNative = AppConfig.getInstance().getAdUnitId( "native" );

            adLoader = new AdLoader.Builder(getActivity(), adUnitNative)
                    .forNativeAd(
                            new NativeAd.OnNativeAdLoadedListener() {
                                @Override
                                public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                                    nativeAd = new NativeAdModel();
                                    nativeAd.setLoaded(true);
                                    nativeAd.setHeadline( unifiedNativeAd.getHeadline().toString() );
                                    nativeAd.setIcon( unifiedNativeAd.getIcon() );
                                    nativeAd.setCallToAction( unifiedNativeAd.getCallToAction() );
                                    nativeAd.setBody( unifiedNativeAd.getBody() );
                                    nativeAd.setNativeAd(unifiedNativeAd);

                                    System.out.println("Loaded ad: " + unifiedNativeAd.getHeadline().toString());

                                    // Calls showAd only once the loader reports it is no longer
                                    // loading, so the screen is filled after the requested ad has
                                    // arrived.
                                    if ( ! adLoader.isLoading() ) {
                                        System.out.println("Finished loading ads");
                                        showAd();
                                    }
                                }
                            }
                    )
                    .withAdListener(
                            new AdListener() {
                                @Override
                                public void onAdFailedToLoad(AdError adError) {
                                    System.out.println("Hay un fallo en un ad: " + adError.getMessage());

                                    System.out.println("Finished loading ads");

                                    // A failed load still calls showAd, so the dialog closes and
                                    // the tutorial starts without an ad.
                                    showAd();
                                }
                            }
                    )
                    .withAdRequest(new AdRequest.Builder().build())
                    .build();
            // Requests a single ad, which matches the single nativeAd field that the loaded
            // callback overwrites.
            adLoader.loadAd(new AdRequest.Builder().build(), 1);
        }

        return view;
    }

    public final void showAd() {
        // When the activity is gone or finishing nothing happens, and the loading dialog stays up.
        if ( getActivity() != null && ! getActivity().isFinishing() ) {

            contentLayout.setVisibility(View.VISIBLE);

            if ( nativeAd != null ) {
                adLayout.setVisibility(View.VISIBLE);

                adTitleView.setText( nativeAd.getHeadline() );
                // Each ad text view is filled and also registered on the NativeAdView, so the SDK
                // treats it as that ad asset.
                unifiedNativeAdView.setHeadlineView( adTitleView );

                startAdButton.setText( nativeAd.getCallToAction() );
                unifiedNativeAdView.setCallToActionView( startAdButton );

                // With an icon the description is hidden; without one the icon is hidden and the
                // body is shown only if non-empty, so at most one of the two stays visible.
                if ( nativeAd.getIcon() != null ) {
                    iconView.setBackground( nativeAd.getIcon().getDrawable() );
                    unifiedNativeAdView.setIconView( iconView );
                    adDescriptionView.setVisibility(View.GONE);
                } else {
                    iconView.setVisibility(View.GONE);

                    if (nativeAd.getBody() != null && nativeAd.getBody().length() > 0) {
                        adDescriptionView.setText( nativeAd.getBody() );
                    } else {
                        adDescriptionView.setVisibility(View.GONE);
                    }
                }

                // The ad is attached last, after every asset view has been registered on the
                // NativeAdView.
                unifiedNativeAdView.setNativeAd( nativeAd.getNativeAd() );
            }

            loadingDialog.dismiss();

            // Step 0 has no countdown, so this call shows its text and moves currentStep to 1
            // right away.
            showStep();

        }
    }

    public final void showStep() {

        // Runs a step only while steps remain and the activity is attached; in any other case
        // control goes to the finishing branch.
        if ( currentStep < stepCount && getActivity() != null ) {
            AppConfig appConfig = AppConfig.getInstance();

            // When the tutorial is not mandatory, need_tutorial is cleared as soon as any step is
            // shown.
            if ( ! appConfig.isEnabled( "introductory_mandatory" ) ) {
                getActivity().getSharedPreferences("APP_PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("need_tutorial", false).commit();
            }

            if ( newsList == null ) {
                // Looks up the string resource named from the index, for example step 3 loads
                // tutorial_3.
                int res = getResources().getIdentifier("tutorial_" + currentStep, "string", getActivity().getPackageName());
                descriptionView.setText(getString(res));

                if ( getActivity() != null && currentStep == stepCount - 1 ) {
                    // On the tutorial branch the last step clears the flag, mandatory or not.
                    getActivity().getSharedPreferences("APP_PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("need_tutorial", false).commit();
                }
            } else {
                // Needs newsList to hold at least stepCount items, since the index goes up to
                // stepCount - 1.
                descriptionView.setText(newsList.getItems().get(currentStep).getHeadline());
            }

            // Shows a 1-based counter, for example currentStep 0 shows 1/20.
            titleView.setText( (currentStep + 1) + "/" + stepCount );

            // Each step after the first hides the next button behind a countdown, and only its
            // onFinish moves currentStep forward.
            if ( currentStep != 0 ) {
                nextButton.setVisibility(View.GONE);
                timerView.setVisibility(View.VISIBLE);

                long timer = appConfig.getLong( "timer" );

                timerView.setText( timer + "..." );

                // Config value is in seconds; 5 becomes a 5000 ms countdown ticking every second.
                timer *= 1000;  // ms

                new CountDownTimer(timer, 1000){
                    @Override
                    public void onTick(long millisUntilFinished){
                        if ( getActivity() != null && ! getActivity().isFinishing() ) {
                            // Rounds up to whole seconds: with 4300 ms left it shows 5..., and
                            // with 300 ms left it shows 1....
                            timerView.setText( millisUntilFinished / 1000 + 1 + "...");
                        }
                    }

                    @Override
                    public void onFinish() {
                        // If the activity is gone when the countdown ends, currentStep does not
                        // move and the button stays hidden.
                        if ( getActivity() != null && ! getActivity().isFinishing() ) {
                            nextButton.setVisibility(View.VISIBLE);
                            timerView.setVisibility(View.GONE);

                            // Moving forward here instead of on click means the next click's
                            // showStep call shows the step that was just unlocked.
                            currentStep = currentStep + 1;
                        }
                    }
                }.start();
            } else {
                // Step 0 moves forward at once because its next button is already visible.
                currentStep = currentStep + 1;
            }
        } else {

            // Completion is logged only after every step has been shown, not when the activity is
            // merely detached.
            if ( getActivity() != null && currentStep >= stepCount ) {
                Bundle bundle = new Bundle();

                // Log finished tutorial or news read.
                if ( newsList == null ) {
                    bundle.putBoolean( "finished_tutorial", true );
                    analytics.logEvent( "finished_tutorial", bundle );
                } else {
                    // The event and parameter names carry the newsList id, for example id 7 gives
                    // finished_news_7.
                    bundle.putBoolean( "finished_news_" + newsList.getId(), true );
                    analytics.logEvent( "finished_news_" + newsList.getId(), bundle );
                }

            }

            // Opens MainActivity each time this branch runs, including on the next click after the
            // final countdown.
            Intent intent = new Intent(getActivity(), MainActivity.class );
            startActivity(intent);
        }
    }
}
