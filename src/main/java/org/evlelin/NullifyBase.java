package org.evlelin;

/** The base of {@link NullifyConditions} and {@link NullifyCondition}. */
public abstract class NullifyBase {
}
