package live.group1.mmfootball;

/**
 * FullScreen Player: plays the stream in the intent's "url" extra as live3 does; its full-screen
 * theme in the manifest hides the bars.
 */
public class live_2 extends live3 {
}
