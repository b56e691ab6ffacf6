package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options that also serve as the factory of the default options: the screens set
 * placeholder/error on it and apply it to a request, and build() hands out a copy of what was set,
 * so later changes to this instance don't reach options already built.
 */
public class OptionsFactory extends RequestOptions implements Glide.RequestOptionsFactory {
    @NonNull
    @Override
    public RequestOptions build() {
        return new RequestOptions().apply(this);
    }
}
