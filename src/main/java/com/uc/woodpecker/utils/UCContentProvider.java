package com.uc.woodpecker.utils;

/**
 * The provider that DataInfoDbHelper is created for. Nothing creates either; the type is all that
 * DataInfoDbHelper needs.
 */
public final class UCContentProvider {
}
