package net.branoren.takyon360.models;

public class Notification {
}
