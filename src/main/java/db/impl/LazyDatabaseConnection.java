package db.impl;

import android.content.Context;

import db.api.DatabaseCallback;
import db.api.DatabaseConnection;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyDatabaseConnection implements DatabaseConnection {
    public final Context context;
    public final String name;
    public final DatabaseCallback callback;
    public final boolean useInMemory;
    public final Lazy delegate;

    public LazyDatabaseConnection(
            Context context,
            String name,
            DatabaseCallback callback,
            boolean useInMemory
    ) {
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.useInMemory = useInMemory;

        // The handle is built only when delegate is first read.
        delegate = LazyKt.lazy(
                new DialogStateSetter(this, 0)
        );
    }

    @Override
    public void close() {
        // An unread delegate is skipped, so close never creates a handle just to close it.
        if (delegate.isInitialized()) {
            NavigateCallback handle = (NavigateCallback) delegate.getValue();
            handle.close();
        }
    }
}
