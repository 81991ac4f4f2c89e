package com.velrivel.ActivityClasses.widget;

/**
 * Declares no fields or methods.
 */
public class MyWidgetProvider {
}
