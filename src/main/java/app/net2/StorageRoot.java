package app.net2;

public final class StorageRoot {
    public final int driveType;
    public final boolean ready;
    public final long totalBytes;
    public final long freeBytes;
    public final String path;
    public final String name;

    public StorageRoot(int driveType, boolean ready, long totalBytes, long freeBytes, String path, String name) {
        this.driveType = driveType;
        this.ready = ready;
        this.totalBytes = totalBytes;
        this.freeBytes = freeBytes;
        this.path = path;
        this.name = name;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StorageRoot)) {
            return false;
        }
        StorageRoot storageRoot = (StorageRoot) other;
        if (this.driveType != storageRoot.driveType) {
            return false;
        }
        if (this.ready != storageRoot.ready) {
            return false;
        }
        if (this.totalBytes != storageRoot.totalBytes) {
            return false;
        }
        if (this.freeBytes != storageRoot.freeBytes) {
            return false;
        }
        if (!x4.j_2.b(this.path, storageRoot.path)) {
            return false;
        }
        if (!x4.j_2.b(this.name, storageRoot.name)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode() + androidx.lifecycle.n0_2.d(androidx.lifecycle.n0_2.g(this.freeBytes, androidx.lifecycle.n0_2.g(this.totalBytes, androidx.lifecycle.n0_2.f(Integer.hashCode(this.driveType) * 31, 31, this.ready), 31), 31), 31, this.path);
    }

    @Override
    public final String toString() {
        return "Root(driveType=" + this.driveType + ", ready=" + this.ready + ", totalBytes=" + this.totalBytes + ", freeBytes=" + this.freeBytes + ", path=" + this.path + ", name=" + this.name + ")";
    }
}
