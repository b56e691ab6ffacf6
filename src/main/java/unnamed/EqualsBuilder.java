/*
 * Compares pairs of values field by field and folds the results into one boolean flag. Every
 * append method returns this so calls can be chained, and each does nothing once the flag is
 * false, so the first mismatch decides the result and later comparisons are skipped. appendObject
 * routes arrays by their runtime type to the matching array method, which checks nulls and lengths
 * before comparing elements. The flag is never reset by itself; reusing an instance needs
 * setEquals(true) first.
 */
package unnamed;

public class EqualsBuilder {
    /**
     * Starts true, so a builder with no appends reports equal; once false it stays false unless
     * setEquals changes it.
     */
    public boolean equal = true;

    public EqualsBuilder appendByte(byte value1, byte value2) {
        if (!this.equal) {
            return this;
        } else {
            this.equal = value1 == value2;
            return this;
        }
    }

    public EqualsBuilder appendChar(char value1, char value2) {
        if (!this.equal) {
            return this;
        } else {
            this.equal = value1 == value2;
            return this;
        }
    }

    /**
     * Compares bit patterns, not ==, so NaN matches NaN while 0.0 and -0.0 differ:
     * doubleToLongBits gives 0 for 0.0 and 0x8000000000000000 for -0.0.
     */
    public EqualsBuilder appendDouble(double value1, double value2) {
        if (!this.equal) {
            return this;
        } else {
            return this.appendLong(Double.doubleToLongBits(value1), Double.doubleToLongBits(value2));
        }
    }

    /**
     * Same bit-pattern rule through floatToIntBits: Float.NaN equals itself, and 0.0f differs from
     * -0.0f.
     */
    public EqualsBuilder appendFloat(float value1, float value2) {
        if (!this.equal) {
            return this;
        } else {
            return this.appendInt(Float.floatToIntBits(value1), Float.floatToIntBits(value2));
        }
    }

    public EqualsBuilder appendInt(int value1, int value2) {
        if (!this.equal) {
            return this;
        } else {
            this.equal = value1 == value2;
            return this;
        }
    }

    public EqualsBuilder appendLong(long value1, long value2) {
        if (!this.equal) {
            return this;
        } else {
            this.equal = value1 == value2;
            return this;
        }
    }

    /**
     * Uses equals for non-arrays and element-wise comparison for arrays, so two distinct int
     * arrays {1, 2} count as equal here, though equals on arrays would compare references.
     */
    public EqualsBuilder appendObject(Object object1, Object object2) {
        if (!this.equal) {
            return this;
        } else if (object1 == object2) {
            return this;
        } else if (object1 != null && object2 != null) {
            // Non-array objects defer to object1.equals, so the result follows the first object's
            // equals method.
            if (!object1.getClass().isArray()) {
                this.equal = object1.equals(object2);
            } else if (object1.getClass() != object2.getClass()) {
                this.setEquals(false);
            } else if (object1 instanceof long[]) {
                this.appendLongArray((long[]) object1, (long[]) object2);
            } else if (object1 instanceof int[]) {
                this.appendIntArray((int[]) object1, (int[]) object2);
            } else if (object1 instanceof short[]) {
                this.appendShortArray((short[]) object1, (short[]) object2);
            } else if (object1 instanceof char[]) {
                this.appendCharArray((char[]) object1, (char[]) object2);
            } else if (object1 instanceof byte[]) {
                this.appendByteArray((byte[]) object1, (byte[]) object2);
            } else if (object1 instanceof double[]) {
                this.appendDoubleArray((double[]) object1, (double[]) object2);
            } else if (object1 instanceof float[]) {
                this.appendFloatArray((float[]) object1, (float[]) object2);
            } else if (object1 instanceof boolean[]) {
                this.appendBooleanArray((boolean[]) object1, (boolean[]) object2);
            } else {
                // Reached for every reference-type array, nested ones included: each element goes
                // back through appendObject, so two separate new int[][]{{1}} compare equal
                // through appendIntArray on their inner arrays.
                this.appendObjectArray((Object[]) object1, (Object[]) object2);
            }

            return this;
        } else {
            // Exactly one side is null here, which counts as a mismatch.
            this.setEquals(false);
            return this;
        }
    }

    public EqualsBuilder appendShort(short value1, short value2) {
        if (!this.equal) {
            return this;
        } else {
            this.equal = value1 == value2;
            return this;
        }
    }

    public EqualsBuilder appendBoolean(boolean value1, boolean value2) {
        if (!this.equal) {
            return this;
        } else {
            this.equal = value1 == value2;
            return this;
        }
    }

    /**
     * The same reference or both null leave the flag unchanged, one null or differing lengths set
     * it false, and otherwise elements are compared in order; two empty arrays stay equal.
     */
    public EqualsBuilder appendByteArray(byte[] array1, byte[] array2) {
        if (!this.equal) {
            return this;
        } else if (array1 == array2) {
            return this;
        } else if (array1 != null && array2 != null) {
            if (array1.length != array2.length) {
                this.setEquals(false);
                return this;
            } else {
                // The loop also tests the flag, so it stops at the first differing element instead
                // of scanning the rest.
                for(int i = 0; i < array1.length && this.equal; ++i) {
                    this.appendByte(array1[i], array2[i]);
                }

                return this;
            }
        } else {
            this.setEquals(false);
            return this;
        }
    }

    /**
     * Same null, length and early-stop rules as appendByteArray, with elements compared through
     * appendChar.
     */
    public EqualsBuilder appendCharArray(char[] array1, char[] array2) {
        if (!this.equal) {
            return this;
        } else if (array1 == array2) {
            return this;
        } else if (array1 != null && array2 != null) {
            if (array1.length != array2.length) {
                this.setEquals(false);
                return this;
            } else {
                for(int i = 0; i < array1.length && this.equal; ++i) {
                    this.appendChar(array1[i], array2[i]);
                }

                return this;
            }
        } else {
            this.setEquals(false);
            return this;
        }
    }

    /**
     * Elements go through appendDouble, so each position compares by bit pattern: {Double.NaN}
     * equals {Double.NaN}.
     */
    public EqualsBuilder appendDoubleArray(double[] array1, double[] array2) {
        if (!this.equal) {
            return this;
        } else if (array1 == array2) {
            return this;
        } else if (array1 != null && array2 != null) {
            if (array1.length != array2.length) {
                this.setEquals(false);
                return this;
            } else {
                for(int i = 0; i < array1.length && this.equal; ++i) {
                    this.appendDouble(array1[i], array2[i]);
                }

                return this;
            }
        } else {
            this.setEquals(false);
            return this;
        }
    }

    /**
     * Elements go through appendFloat, so the floatToIntBits rule applies at each position.
     */
    public EqualsBuilder appendFloatArray(float[] array1, float[] array2) {
        if (!this.equal) {
            return this;
        } else if (array1 == array2) {
            return this;
        } else if (array1 != null && array2 != null) {
            if (array1.length != array2.length) {
                this.setEquals(false);
                return this;
            } else {
                for(int i = 0; i < array1.length && this.equal; ++i) {
                    this.appendFloat(array1[i], array2[i]);
                }

                return this;
            }
        } else {
            this.setEquals(false);
            return this;
        }
    }

    /**
     * Same rules as appendByteArray, comparing elements with appendInt.
     */
    public EqualsBuilder appendIntArray(int[] array1, int[] array2) {
        if (!this.equal) {
            return this;
        } else if (array1 == array2) {
            return this;
        } else if (array1 != null && array2 != null) {
            if (array1.length != array2.length) {
                this.setEquals(false);
                return this;
            } else {
                for(int i = 0; i < array1.length && this.equal; ++i) {
                    this.appendInt(array1[i], array2[i]);
                }

                return this;
            }
        } else {
            this.setEquals(false);
            return this;
        }
    }

    /**
     * Same rules as appendByteArray, comparing elements with appendLong.
     */
    public EqualsBuilder appendLongArray(long[] array1, long[] array2) {
        if (!this.equal) {
            return this;
        } else if (array1 == array2) {
            return this;
        } else if (array1 != null && array2 != null) {
            if (array1.length != array2.length) {
                this.setEquals(false);
                return this;
            } else {
                for(int i = 0; i < array1.length && this.equal; ++i) {
                    this.appendLong(array1[i], array2[i]);
                }

                return this;
            }
        } else {
            this.setEquals(false);
            return this;
        }
    }

    /**
     * Elements may be arrays or null; each pair goes to appendObject, which recurses into nested
     * arrays.
     */
    public EqualsBuilder appendObjectArray(Object[] array1, Object[] array2) {
        if (!this.equal) {
            return this;
        } else if (array1 == array2) {
            return this;
        } else if (array1 != null && array2 != null) {
            if (array1.length != array2.length) {
                this.setEquals(false);
                return this;
            } else {
                for(int i = 0; i < array1.length && this.equal; ++i) {
                    this.appendObject(array1[i], array2[i]);
                }

                return this;
            }
        } else {
            this.setEquals(false);
            return this;
        }
    }

    /**
     * Same rules as appendByteArray, comparing elements with appendShort.
     */
    public EqualsBuilder appendShortArray(short[] array1, short[] array2) {
        if (!this.equal) {
            return this;
        } else if (array1 == array2) {
            return this;
        } else if (array1 != null && array2 != null) {
            if (array1.length != array2.length) {
                this.setEquals(false);
                return this;
            } else {
                for(int i = 0; i < array1.length && this.equal; ++i) {
                    this.appendShort(array1[i], array2[i]);
                }

                return this;
            }
        } else {
            this.setEquals(false);
            return this;
        }
    }

    /**
     * Same rules as appendByteArray, comparing elements with appendBoolean.
     */
    public EqualsBuilder appendBooleanArray(boolean[] array1, boolean[] array2) {
        if (!this.equal) {
            return this;
        } else if (array1 == array2) {
            return this;
        } else if (array1 != null && array2 != null) {
            if (array1.length != array2.length) {
                this.setEquals(false);
                return this;
            } else {
                for(int i = 0; i < array1.length && this.equal; ++i) {
                    this.appendBoolean(array1[i], array2[i]);
                }

                return this;
            }
        } else {
            this.setEquals(false);
            return this;
        }
    }

    public boolean isEquals() {
        return this.equal;
    }

    /**
     * The only way to reset the builder: setEquals(true) readies an instance for a new comparison,
     * and appendObject uses setEquals(false) to record a mismatch.
     */
    public void setEquals(boolean isEquals) {
        this.equal = isEquals;
    }
}
