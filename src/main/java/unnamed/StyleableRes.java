package unnamed;

/**
 * Exposes R.styleable ids again as constants of this class.
 */
public final class StyleableRes {

    public static final int[] EmptyOrErrorLayoutV12 = R.styleable.EmptyOrErrorLayoutV12;
    public static final int EmptyOrErrorLayoutV12_auto_center = R.styleable.EmptyOrErrorLayoutV12_auto_center;
    public static final int EmptyOrErrorLayoutV12_remove_height = R.styleable.EmptyOrErrorLayoutV12_remove_height;
    public static final int[] MaxHeightLinearLayout = R.styleable.MaxHeightLinearLayout;
    public static final int MaxHeightLinearLayout_mhlHeightDimen = R.styleable.MaxHeightLinearLayout_mhlHeightDimen;
    public static final int MaxHeightLinearLayout_mhlHeightRatio = R.styleable.MaxHeightLinearLayout_mhlHeightRatio;
    public static final int[] RoundProgressView = R.styleable.RoundProgressView;
    public static final int RoundProgressView_rpvMaxProgress = R.styleable.RoundProgressView_rpvMaxProgress;
    public static final int RoundProgressView_rpvProgressColor = R.styleable.RoundProgressView_rpvProgressColor;
    public static final int RoundProgressView_rpvProgressColorEnd = R.styleable.RoundProgressView_rpvProgressColorEnd;
    public static final int RoundProgressView_rpvSubTitleColor = R.styleable.RoundProgressView_rpvSubTitleColor;
    public static final int RoundProgressView_rpvTextSize = R.styleable.RoundProgressView_rpvTextSize;
    public static final int RoundProgressView_rpvTitleColor = R.styleable.RoundProgressView_rpvTitleColor;
    public static final int RoundProgressView_rpvWidth = R.styleable.RoundProgressView_rpvWidth;
}
