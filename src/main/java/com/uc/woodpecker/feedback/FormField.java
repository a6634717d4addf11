package com.uc.woodpecker.feedback;

/**
 * One named text value of an upload.
 */
public final class FormField {
    public String name;
    /**
     * May be null; submit adds userName and the Bundle's strings exactly as given.
     */
    public String value;

    public FormField(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
