// Stand-in for Forge's LayeredZipFileSystemProvider: only what the modpack calls.
package net.minecraftforge.jarjar.nio.layzip;

import java.io.IOException;
import java.net.URI;
import java.nio.channels.SeekableByteChannel;
import java.nio.file.AccessMode;
import java.nio.file.CopyOption;
import java.nio.file.DirectoryStream;
import java.nio.file.FileStore;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.LinkOption;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.FileAttributeView;
import java.nio.file.spi.FileSystemProvider;
import java.util.Map;
import java.util.Set;

/**
 * The "jij" file system: a jar nested in another, opened from the path given as packagePath.
 * The file system it returns is the JDK's zip file system, which serves every path in it.
 */
public class LayeredZipFileSystemProvider extends FileSystemProvider {
    @Override
    public String getScheme() {
        return "jij";
    }

    @Override
    public FileSystem newFileSystem(URI uri, Map<String, ?> env) throws IOException {
        // The URI is ignored here and only the env entry packagePath is opened, so paths nested
        // deeper than that one jar cannot be reached.
        return FileSystems.newFileSystem((Path) env.get("packagePath"));
    }

    /**
     * Unlike a working provider, every path operation here throws; paths of the file system made
     * above are served by the JDK zip provider, not by this one.
     */
    @Override public FileSystem getFileSystem(URI uri) { throw new UnsupportedOperationException(); }
    @Override public Path getPath(URI uri) { throw new UnsupportedOperationException(); }
    @Override public SeekableByteChannel newByteChannel(Path path, Set<? extends OpenOption> options, FileAttribute<?>... attributes) { throw new UnsupportedOperationException(); }
    @Override public DirectoryStream<Path> newDirectoryStream(Path dir, DirectoryStream.Filter<? super Path> filter) { throw new UnsupportedOperationException(); }
    @Override public void createDirectory(Path dir, FileAttribute<?>... attributes) { throw new UnsupportedOperationException(); }
    @Override public void delete(Path path) { throw new UnsupportedOperationException(); }
    @Override public void copy(Path source, Path target, CopyOption... options) { throw new UnsupportedOperationException(); }
    @Override public void move(Path source, Path target, CopyOption... options) { throw new UnsupportedOperationException(); }
    @Override public boolean isSameFile(Path path, Path path2) { throw new UnsupportedOperationException(); }
    @Override public boolean isHidden(Path path) { throw new UnsupportedOperationException(); }
    @Override public FileStore getFileStore(Path path) { throw new UnsupportedOperationException(); }
    @Override public void checkAccess(Path path, AccessMode... modes) { throw new UnsupportedOperationException(); }
    @Override public <V extends FileAttributeView> V getFileAttributeView(Path path, Class<V> type, LinkOption... options) { throw new UnsupportedOperationException(); }
    @Override public <A extends BasicFileAttributes> A readAttributes(Path path, Class<A> type, LinkOption... options) { throw new UnsupportedOperationException(); }
    @Override public Map<String, Object> readAttributes(Path path, String attributes, LinkOption... options) { throw new UnsupportedOperationException(); }
    @Override public void setAttribute(Path path, String attribute, Object value, LinkOption... options) { throw new UnsupportedOperationException(); }
}
