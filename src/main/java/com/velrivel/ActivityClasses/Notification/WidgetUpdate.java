package com.velrivel.ActivityClasses.Notification;

public class WidgetUpdate {
}
