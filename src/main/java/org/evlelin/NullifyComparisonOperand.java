package org.evlelin;

/** The base of the operands of a {@link NullifyCondition}. */
public abstract class NullifyComparisonOperand {
}
