/*
 * Empty final class with no fields or methods; it carries no behaviour.
 */
package com.alrivik.feature.multiwindow.card;

public final class CardStub {

}
