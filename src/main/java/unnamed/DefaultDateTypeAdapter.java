/*
 * Converts Date values to and from JSON strings. Each adapter keeps an ordered list of formats:
 * writing uses the first one, and reading tries each in turn before falling back to IsoDateParser
 * and, failing that, throws JsonFormatException. A DateTypeFactory turns the parsed Date into the
 * target subtype and wraps a new adapter in an AdapterFactory for that type. Both constructors are
 * private, so adapters are made only through those factory methods.
 */
package unnamed;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class DefaultDateTypeAdapter<T extends Date> extends JsonTypeAdapter<T> {
    public final DateTypeFactory<T> factory;
    /**
     * Index 0 is always the US-locale format. All use of the list's formats is synchronized on it
     * because DateFormat keeps mutable state while formatting and parsing.
     */
    public final List<DateFormat> dateFormats = new ArrayList<DateFormat>();

    private DefaultDateTypeAdapter(DateTypeFactory<T> factory, final String datePattern) {
        this.factory = Objects.requireNonNull(factory);
        dateFormats.add(new SimpleDateFormat(datePattern, Locale.US));
        // The default-locale copy is added only when it differs from US, so parsing never tries
        // the same format twice.
        if (!Locale.getDefault().equals(Locale.US)) {
            dateFormats.add(new SimpleDateFormat(datePattern));
        }
    }

    private DefaultDateTypeAdapter(DateTypeFactory<T> factory, int dateStyle, int timeStyle) {
        this.factory = Objects.requireNonNull(factory);
        dateFormats.add(DateFormat.getDateTimeInstance(dateStyle, timeStyle, Locale.US));
        if (!Locale.getDefault().equals(Locale.US)) {
            dateFormats.add(DateFormat.getDateTimeInstance(dateStyle, timeStyle));
        }
        // On recent runtimes a further format from UsDateTimeFormats is added, only as an extra
        // parse fallback.
        if (RuntimeVersion.isRecent()) {
            dateFormats.add(UsDateTimeFormats.create(dateStyle, timeStyle));
        }
    }

    @Override public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // Output always uses the US-locale format, so the written text does not depend on the
        // device locale.
        DateFormat dateFormat = dateFormats.get(0);
        String dateFormatAsString;
        synchronized (dateFormats) {
            dateFormatAsString = dateFormat.format(value);
        }
        out.value(dateFormatAsString);
    }

    @Override public T read(ProtoOutput in) throws IOException {
        // A JSON null is consumed and returned as null without calling the factory.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        Date date = readDate(in);
        return factory.convert(date);
    }

    public final Date readDate(ProtoOutput in) throws IOException {
        String s = in.nextString();

        synchronized (dateFormats) {
            // The first format that parses wins. For a pattern on a non-US device, the US format
            // is tried before the default-locale one. A failure just moves on to the next format.
            for (DateFormat dateFormat : dateFormats) {
                try {
                    return dateFormat.parse(s);
                } catch (ParseException ignored) {
                }
            }
        }

        try {
            // The error message names the string and its JSON path.
            return IsoDateParser.parse(s, new ParsePosition(0));
        } catch (ParseException e) {
            throw new JsonFormatException("Failed parsing '" + s + "' as Date; at path " + in.getPath(), e);
        }
    }

    @Override
    public String toString() {
        // Reports the pattern when the first format is a SimpleDateFormat, otherwise the format's
        // class name.
        DateFormat defaultFormat = dateFormats.get(0);
        if (defaultFormat instanceof SimpleDateFormat) {
            return "DefaultDateTypeAdapter(" + ((SimpleDateFormat) defaultFormat).toPattern() + ')';
        } else {
            return "DefaultDateTypeAdapter(" + defaultFormat.getClass().getSimpleName() + ')';
        }
    }

    /**
     * DEFAULT returns the parsed Date unchanged; subclasses convert it to their own Date subtype.
     */
    public abstract static class DateTypeFactory<T extends Date> {
        public static final DateTypeFactory<Date> DEFAULT = new DateTypeFactory<Date>(Date.class) {
            @Override
            public Date convert(Date date) {
              return date;
            }
          };
      
          public final Class<T> type;
      
          public DateTypeFactory(Class<T> type) {
            this.type = type;
          }
      
          public abstract T convert(Date date);
      
          public final AdapterFactory createDateTimeFactory(int dateStyle, int timeStyle) {
            return createTypeFactory(new DefaultDateTypeAdapter<>(this, dateStyle, timeStyle));
          }
      
          public final AdapterFactory createPatternFactory(String pattern) {
            return createTypeFactory(new DefaultDateTypeAdapter<>(this, pattern));
          }
      
          /**
           * Binds the adapter to this factory's type, so it is used only for that class.
           */
          public final AdapterFactory createTypeFactory(DefaultDateTypeAdapter<T> dateTypeAdapter) {
            return AdapterFactories.of(type, dateTypeAdapter);
        }
    }
}
