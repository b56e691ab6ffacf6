/*
 * Decides whether a class or field is left out of Gson serialization or deserialization. It checks
 * a version, a modifier mask, an inner-class flag, an Expose requirement and separate strategy
 * lists for each direction. create asks excludeClass once per direction, and when either answer is
 * yes it returns an adapter that writes null or skips the read value for that direction. The other
 * direction goes to the next adapter Gson would choose. excludeField adds its own checks for
 * modifiers, synthetic fields and Expose. All configuration is public and mutable, and clone gives
 * a shallow copy whose strategy lists are shared with the original.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.List;

/**
 * This class selects which fields or types get excluded from serialization and
 * deserialization, by modifiers, version annotations, the {@link Expose} annotation,
 * inner, anonymous and local classes, and registered exclusion strategies. As a type
 * adapter factory it returns, for excluded types, an adapter that writes null and skips
 * the value when reading.
 */
public final class Excluder implements TypeAdapterFactory, Cloneable {
  /**
   * This sentinel turns off the Since and Until checks. The checks compare version against it
   * exactly, so only this value disables them.
   */
  private static final double IGNORE_VERSIONS = -1.0D;
  public static final Excluder DEFAULT = new Excluder();

  public double version = IGNORE_VERSIONS;
  /**
   * A field is dropped if any of its modifiers is in this mask. By default that means transient or
   * static fields.
   */
  public int modifiers = Modifier.TRANSIENT | Modifier.STATIC;
  public boolean serializeInnerClasses = true;
  public boolean requireExpose;
  /**
   * Both lists start empty, so the strategy loops find nothing to skip until they are replaced.
   */
  public List<ExclusionStrategy> serializationStrategies = Collections.emptyList();
  public List<ExclusionStrategy> deserializationStrategies = Collections.emptyList();

  /**
   * super.clone copies fields one by one, so the clone shares the same strategy list objects. The
   * class is Cloneable, so the catch cannot run.
   */
  @Override
  public Excluder clone() {
    try {
      return (Excluder) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  /**
   * Returning null lets Gson move on to other factories. That happens only when the type is kept
   * in both directions.
   */
  public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
    Class<? super T> rawType = type.getRawType();
    final boolean skipSerialize = excludeClass(rawType, true);
    final boolean skipDeserialize = excludeClass(rawType, false);
    if (!skipSerialize && !skipDeserialize) {
      return null;
    }
    return new TypeAdapter<T>() {
      // The adapter resolves its delegate lazily, so a type excluded in both directions never
      // looks one up.
      public TypeAdapter<T> delegate;

      @Override
      public T read(JsonReader in) throws IOException {
        if (skipDeserialize) {
          in.skipValue();
          return null;
        }
        return getDelegate().read(in);
      }

      @Override
      public void write(JsonWriter out, T value) throws IOException {
        if (skipSerialize) {
          out.nullValue();
          return;
        }
        getDelegate().write(out, value);
      }

      // getDelegateAdapter skips this factory when searching, which stops the lookup from
      // returning this same adapter again. The result is cached after the first call.
      public final TypeAdapter<T> getDelegate() {
        TypeAdapter<T> d = delegate;
        return d != null ? d
            : (delegate = gson.getDelegateAdapter(Excluder.this, type));
      }
    };
  }

  /**
   * The direction-independent class checks run first, then the strategies for the requested
   * direction.
   */
  public boolean excludeClass(Class<?> clazz, boolean serialize) {
    if (isExcludedClass(clazz)) return true;
    return isExcludedByStrategy(clazz, serialize);
  }

  public final boolean isExcludedClass(Class<?> clazz) {
    // For example, with version 1.5 and a class marked @Since(2.0), the check 1.5 >= 2.0 fails, so
    // the class is excluded.
    if (version != IGNORE_VERSIONS
        && !isValidVersion(clazz.getAnnotation(Since.class), clazz.getAnnotation(Until.class))) {
      return true;
    }
    if (!serializeInnerClasses && isInnerClass(clazz)) {
      return true;
    }
    // Enum classes and static classes are never treated as anonymous or local here, so they pass
    // this check.
    if (isAnonymousOrLocal(clazz)) {
      return true;
    }
    return false;
  }

  public final boolean isExcludedByStrategy(Class<?> clazz, boolean serialize) {
    List<ExclusionStrategy> list = serialize ? serializationStrategies : deserializationStrategies;
    for (ExclusionStrategy e : list) {
      if (e.shouldSkipClass(clazz)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns true if this excluder excludes the field described by
   * {@code field}.
   */
  public boolean excludeField(Field field, boolean serialize) {
    // For example, a private transient field shares the TRANSIENT bit with the default mask, so
    // the result is non-zero and the field is excluded.
    if ((modifiers & field.getModifiers()) != 0) {
      return true;
    }

    if (version != IGNORE_VERSIONS
        && !isValidVersion(field.getAnnotation(Since.class), field.getAnnotation(Until.class))) {
      return true;
    }

    // Synthetic fields are always dropped, such as the reference a non-static inner class holds to
    // its enclosing instance.
    if (field.isSynthetic()) {
      return true;
    }

    if (requireExpose) {
      Expose annotation = field.getAnnotation(Expose.class);
      // When Expose is required, a field with no annotation is excluded. So is a field whose
      // serialize or deserialize flag is false for the current direction.
      if (annotation == null || (serialize ? !annotation.serialize() : !annotation.deserialize())) {
        return true;
      }
    }

    // Unlike the class checks, the inner-class and anonymous-or-local tests here look at the
    // field's declared type, not the class that declares it.
    if (!serializeInnerClasses && isInnerClass(field.getType())) {
      return true;
    }

    if (isAnonymousOrLocal(field.getType())) {
      return true;
    }

    List<ExclusionStrategy> list = serialize ? serializationStrategies : deserializationStrategies;
    if (!list.isEmpty()) {
      // FieldAttributes is only built when at least one strategy exists, and the first strategy
      // that returns true ends the loop.
      FieldAttributes fieldAttributes = new FieldAttributes(field);
      for (ExclusionStrategy e : list) {
        if (e.shouldSkipField(fieldAttributes)) {
          return true;
        }
      }
    }

    return false;
  }

  public final boolean isAnonymousOrLocal(Class<?> clazz) {
    // Enum constants with bodies compile to anonymous classes, so the Enum test keeps them from
    // being excluded.
    return !Enum.class.isAssignableFrom(clazz)
        && !isStaticClass(clazz) && (clazz.isAnonymousClass() || clazz.isLocalClass());
  }

  public final boolean isInnerClass(Class<?> clazz) {
    // Only non-static member classes count as inner; static nested, local and anonymous classes
    // return false.
    return clazz.isMemberClass() && !isStaticClass(clazz);
  }

  public final boolean isStaticClass(Class<?> clazz) {
    return (clazz.getModifiers() & Modifier.STATIC) != 0;
  }

  public final boolean isValidVersion(Since since, Until until) {
    return isValidSince(since) && isValidUntil(until);
  }

  public final boolean isValidSince(Since annotation) {
    // Since is inclusive: version 2.0 with @Since(2.0) passes because 2.0 >= 2.0.
    return annotation == null || version >= annotation.value();
  }

  public final boolean isValidUntil(Until annotation) {
    // Until is exclusive: version 2.0 with @Until(2.0) fails because 2.0 < 2.0 is false, so the
    // element is excluded from that version on.
    return annotation == null || version < annotation.value();
  }
}
