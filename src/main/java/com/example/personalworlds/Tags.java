package com.example.personalworlds;

/**
 * Static tags for the mod
 * <p>Useful for getting mod info at compile time</p>
 */
public class Tags {
    
    /** The unique mod identifier for the mod */
    public static final String MOD_ID = "personalworlds";
    /** The human-readable name for the mod */
    public static final String MOD_NAME = "personalworlds";
    /** The current version of the mod */
    public static final String VERSION = "1.0.1";
    
    private Tags() {
        // Prevent instantiation
    }
    
}
