package app.security;

import java.security.SecureRandom;

/** Singleton holder for [SecureRandom]. Eagerly initialized. */
public abstract class SecureRandomHolder
{
    /**
     * Created once when the class loads and shared by every caller in the process.
     */
    public static final SecureRandom SECURE_RANDOM = new SecureRandom();
}
