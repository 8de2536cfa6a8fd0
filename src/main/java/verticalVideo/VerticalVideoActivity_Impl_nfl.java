package verticalVideo;

/** The NFL app's vertical video screen. */
public class VerticalVideoActivity_Impl_nfl extends VerticalVideoActivity_Impl {
}
