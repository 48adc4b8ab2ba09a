/*
 * Subclasses supply the slides and the finishing step: they call showSlides once the content view
 * is set, and the Next listener set in onCreate reads slides and currentSlide to either advance or
 * finish.
 */
package unnamed;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.priletia.horoscope.daily.zodiac.astrology.R;

import java.util.List;

/**
 * Shows the slides one at a time with a Next button, which reads Done on the last slide and then
 * calls onIntroFinished.
 */
public abstract class IntroActivity extends AppCompatActivity {

    public List<IntroSlide> slides;
    public int currentSlide;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        findViewById(R.id.intro_next).setOnClickListener(v -> {
            // showSlides must have run first; with a single slide, the first tap already finishes.
            if (currentSlide == slides.size() - 1) {
                onIntroFinished();
            } else {
                showSlide(currentSlide + 1);
            }
        });
    }

    public void showSlides(List<IntroSlide> slides) {
        this.slides = slides;
        showSlide(0);
    }

    public void showSlide(int index) {
        // The index is stored before the views change, so the click listener compares against the
        // slide now on screen.
        currentSlide = index;
        IntroSlide slide = slides.get(index);
        ((TextView) findViewById(R.id.intro_title)).setText(slide.title);
        ((TextView) findViewById(R.id.intro_description)).setText(slide.description);
        ((ImageView) findViewById(R.id.intro_image)).setImageResource(slide.imageRes);
        ((Button) findViewById(R.id.intro_next)).setText(index == slides.size() - 1 ? R.string.done : R.string.next);
    }

    /**
     * Called on every tap of Done; nothing here closes the activity.
     */
    public abstract void onIntroFinished();
}
