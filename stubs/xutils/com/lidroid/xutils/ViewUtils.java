/*
 * Replacement for xUtils 2 (not served by any registry): view injection. inject(Activity) sets the
 * @ContentView layout, then both forms fill @ViewInject fields and bind @OnClick methods, private
 * members and those of superclasses included.
 */
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

	private interface ViewFinder {
		View findViewById(int id);
	}

	public static void inject(final Activity activity) {
		ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
		if (contentView != null) {
			activity.setContentView(contentView.value());
		}
		injectMembers(activity, activity::findViewById);
	}

	public static void inject(Object handler, View view) {
		injectMembers(handler, view::findViewById);
	}

	private static void injectMembers(final Object handler, ViewFinder finder) {
		for (Class<?> type = handler.getClass(); type != null && !type.getName().startsWith("android."); type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject != null) {
					try {
						field.setAccessible(true);
						field.set(handler, finder.findViewById(inject.value()));
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
			for (final Method method : type.getDeclaredMethods()) {
				OnClick onClick = method.getAnnotation(OnClick.class);
				if (onClick == null) {
					continue;
				}
				method.setAccessible(true);
				for (int id : onClick.value()) {
					View view = finder.findViewById(id);
					if (view != null) {
						view.setOnClickListener(v -> invoke(method, handler, v));
					}
				}
			}
		}
	}

	private static void invoke(Method method, Object handler, View view) {
		try {
			method.invoke(handler, view);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
