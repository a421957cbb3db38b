package ads;

/**
 * Stand-in for the ad SDK's load error: the stand-in loads never fail.
 */
public class AdError {
}
