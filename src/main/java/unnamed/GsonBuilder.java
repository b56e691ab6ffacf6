/*
 * Collects serialization settings in mutable public fields and turns them into a configured
 * JsonParser through create. create puts the registered factories newest first, places the
 * reversed hierarchy factories after them, and appends date adapters. addDateAdapters decides
 * whether the date adapters come from the pattern, from the styles or not at all. The factory
 * lists, reflection filters and instance-creator map are passed to JsonParser as new copies, so
 * later edits to this builder do not reach a parser already created.
 */
package unnamed;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class GsonBuilder {

    public Excluder excluder = Excluder.DEFAULT;

    public LongSerializationPolicy longSerializationPolicy = LongSerializationPolicy.DEFAULT;

    public FieldNamingStrategy fieldNamingStrategy = FieldNamingPolicy.IDENTITY;

    public final Map<Type, TypeResolver<?>> instanceCreators = new HashMap<>();


    public final List<TypeAdapterFactory> factories = new ArrayList<>();

    public final List<TypeAdapterFactory> hierarchyFactories = new ArrayList<>();

    public boolean serializeNulls = false;
    public String datePattern = JsonParser.DEFAULT_DATE_PATTERN;
    public int dateStyle = DateFormat.DEFAULT;
    public int timeStyle = DateFormat.DEFAULT;
    public boolean complexMapKeySerialization = false;
    public boolean prettyPrinting = false;
    public boolean escapeHtmlChars = true;
    public boolean generateNonExecutableJson = false;
    public boolean lenient = false;
    public boolean specialFloatingPointValues = false;
    public boolean useJdkUnsafe = true;
    public ToNumberStrategy objectToNumberStrategy = JsonParser.DEFAULT_OBJECT_TO_NUMBER_STRATEGY;
    public ToNumberStrategy numberToNumberStrategy = JsonParser.DEFAULT_NUMBER_TO_NUMBER_STRATEGY;
    public final LinkedList<ReflectionAccessFilter> reflectionFilters = new LinkedList<>();

    /**
     * Returns this, so the call can be chained with other setup before create.
     */
    public GsonBuilder disableHtmlEscaping() {
        this.escapeHtmlChars = false;
        return this;
    }

    public final void addDateAdapters(String datePattern, int dateStyle, int timeStyle, List<TypeAdapterFactory> factories) {
        // When SqlTypesSupport.SUPPORTED is false, only the DefaultDateTypeAdapter factory is
        // added. Otherwise the timestamp and SQL date factories follow it.
        boolean useFp = SqlTypesSupport.SUPPORTED;
        TypeAdapterFactory dateFactory = null;
        TypeAdapterFactory dateFactory2 = null;
        TypeAdapterFactory dateFactory3 = null;

        // A non-blank pattern wins over the styles. The styles are used only when both differ from
        // DateFormat.DEFAULT, and with neither the method adds nothing. For example, a blank
        // pattern with dateStyle SHORT and timeStyle DEFAULT returns early.
        if (datePattern != null && !datePattern.trim().isEmpty()) {
            dateFactory = DefaultDateTypeAdapter.DateTypeFactory.DATE.createPatternFactory(datePattern);
            if (useFp) {
                dateFactory2 = SqlTypesSupport.TIMESTAMP_FACTORY.createPatternFactory(datePattern);
                dateFactory3 = SqlTypesSupport.DATE_FACTORY.createPatternFactory(datePattern);
            }
        } else if (dateStyle != DateFormat.DEFAULT && timeStyle != DateFormat.DEFAULT) {
            dateFactory = DefaultDateTypeAdapter.DateTypeFactory.DATE.createDateTimeFactory(dateStyle, timeStyle);
            if (useFp) {
                dateFactory2 = SqlTypesSupport.TIMESTAMP_FACTORY.createDateTimeFactory(dateStyle, timeStyle);
                dateFactory3 = SqlTypesSupport.DATE_FACTORY.createDateTimeFactory(dateStyle, timeStyle);
            }
        } else {
            return;
        }

        factories.add(dateFactory);
        if (useFp) {
            factories.add(dateFactory2);
            factories.add(dateFactory3);
        }
    }

    public JsonParser create() {
        // The extra capacity of 3 leaves room for the up to three date factories added at the end.
        List<TypeAdapterFactory> hf = new ArrayList<>(this.factories.size() + this.hierarchyFactories.size() + 3);
        hf.addAll(this.factories);
        // Reversing puts the last registered factory first. For example, factories [A, B] and
        // hierarchy [H1, H2] give [B, A, H2, H1] before the date adapters.
        Collections.reverse(hf);

        List<TypeAdapterFactory> hierarchyFactories = new ArrayList<>(this.hierarchyFactories);
        Collections.reverse(hierarchyFactories);
        hf.addAll(hierarchyFactories);

        // Date adapters go last in hf, after every regular and hierarchy factory.
        addDateAdapters(datePattern, dateStyle, timeStyle, hf);

        return new JsonParser(this.excluder, this.fieldNamingStrategy, new HashMap<>(this.instanceCreators), this.serializeNulls,
            this.complexMapKeySerialization, this.lenient, this.escapeHtmlChars, this.generateNonExecutableJson,
            this.specialFloatingPointValues, this.prettyPrinting, this.useJdkUnsafe, this.longSerializationPolicy, this.datePattern, this.dateStyle,
            this.timeStyle, new ArrayList<>(this.factories), new ArrayList<>(this.hierarchyFactories), hf, this.objectToNumberStrategy,
            this.numberToNumberStrategy, new ArrayList<>(this.reflectionFilters));
    }
}
