package a0;

/** Stand-in for the callback type the send commands carry (obfuscated name, library unknown). */
public interface Callback {
}
