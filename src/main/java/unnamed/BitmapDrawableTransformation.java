/*
 * Lets a transformation written for Bitmaps be applied to Drawable resources in Glide. transform
 * converts the drawable into a bitmap resource backed by Glide's bitmap pool. It then runs the
 * wrapped transformation on it and wraps the result back into a drawable resource. Equality,
 * hashing and the disk cache key all come from the wrapped transformation alone.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class BitmapDrawableTransformation implements Transformation<Drawable> {
   public final Transformation<Bitmap>bitmapTransformation;
   /**
    * When true, a drawable that cannot be converted to a bitmap makes transform throw. When false,
    * such a drawable is passed through unchanged.
    */
   public final boolean requireBitmap;

   public BitmapDrawableTransformation(Transformation<Bitmap> wrapped, boolean isRequired) {
      this.bitmapTransformation = wrapped;
      this.requireBitmap = isRequired;
   }

   @Override
   @NonNull
   public Resource<Drawable> transform(@NonNull Context context, @NonNull Resource<Drawable> resource, int outWidth, int outHeight) {
      BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
      Drawable drawable = resource.get();
      Resource<Bitmap> bitmapResource = DrawableConverter.toBitmapResource(bitmapPool, drawable, outWidth, outHeight);
      if (bitmapResource != null) {
         Resource<Bitmap> transformed = this.bitmapTransformation.transform(context, bitmapResource, outWidth, outHeight);
         // An equal result means the wrapped transformation changed nothing, so the intermediate
         // bitmap resource is recycled and the original drawable resource is returned.
         if (!transformed.equals(bitmapResource)) {
            return this.toDrawableResource(context, transformed);
         } else {
            transformed.recycle();
            return resource;
         }
      } else if (!this.requireBitmap) {
         return resource;
      } else {
         throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
      }
   }

   @Override
   public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
      // requireBitmap is not part of the key, so two wrappers around equal transformations share
      // cached results, matching equals and hashCode.
      this.bitmapTransformation.updateDiskCacheKey(messageDigest);
   }

   public Transformation<BitmapDrawable> asBitmapDrawable() {
      // Unchecked cast of this same instance; no new wrapper object is created.
      return (Transformation<BitmapDrawable>) (Transformation) this;
   }

   public final Resource<Drawable> toDrawableResource(Context context, Resource<Bitmap> resource) {
      // The transformed bitmap is wrapped using the context's Resources, and the result is cast to
      // a Drawable resource.
      return (Resource<Drawable>) (Resource) BitmapDrawableWrapper.create(context.getResources(), resource);
   }

   @Override
   public boolean equals(Object o) {
      if (o instanceof BitmapDrawableTransformation) {
         BitmapDrawableTransformation other = (BitmapDrawableTransformation)o;
         return this.bitmapTransformation.equals(other.bitmapTransformation);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return this.bitmapTransformation.hashCode();
   }
}
