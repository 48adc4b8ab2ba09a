/*
 * An immutable value holding one slide's texts and image resource id, which
 * IntroActivity.showSlide reads directly.
 */
package unnamed;

public final class IntroSlide {

    public final String title;
    public final String description;
    public final int imageRes;

    public IntroSlide(String title, String description, int imageRes) {
        this.title = title;
        this.description = description;
        this.imageRes = imageRes;
    }
}
