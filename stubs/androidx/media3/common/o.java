/* Stand-in for media3-common's Player under the R8 name that the app's merged click listeners use
   (media3 is not served here): only the track-selection members those listeners call. */
package androidx.media3.common;

public interface o {
  /** isCommandAvailable(command); 29 is COMMAND_SET_TRACK_SELECTION_PARAMETERS. */
  boolean p(int command);

  /** getTrackSelectionParameters() */
  v_2 x();

  /** setTrackSelectionParameters(parameters) */
  void r(v_2 parameters);
}
