package ad.core.ads.slot;

/**
 * The states of a native template slot.
 */
public enum SlotState {
    LOADED, SHOWN, FAILED
}
