/*
 * Holds one parsed post as seven strings, set once in the constructor and read through getters by
 * the adapter and the tests. The category is stored but has no getter, so nothing outside the
 * class reads it.
 */
package live.group1.mmfootball;

/**
 * One post of a feed as a row shows it; the link is the post's first link.
 */
public class MoviesList {

    private final String movie_image;
    private final String movie_title;
    private final String movie_time;
    private final String movie_quality;
    private final String movie_category;
    private final String movie_tag;
    /**
     * The link decides what a tap does, as the tap-route tests show for each kind of link.
     */
    private final String movie_link;

    public MoviesList(String movie_image, String movie_title, String movie_time, String movie_quality,
                      String movie_category, String movie_tag, String movie_link) {
        this.movie_image = movie_image;
        this.movie_title = movie_title;
        this.movie_time = movie_time;
        this.movie_quality = movie_quality;
        this.movie_category = movie_category;
        this.movie_tag = movie_tag;
        this.movie_link = movie_link;
    }

    public String getMovie_image() {
        return movie_image;
    }

    public String getMovie_title() {
        return movie_title;
    }

    public String getMovie_time() {
        return movie_time;
    }

    public String getMovie_quality() {
        return movie_quality;
    }

    public String getMovie_tag() {
        return movie_tag;
    }

    public String getMovie_link() {
        return movie_link;
    }
}
