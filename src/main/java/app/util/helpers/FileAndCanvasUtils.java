/*
 * Mixed static wrappers. One clips a rectangle out of a Canvas, two build java.nio Path objects
 * from segment arrays, two create file-system exceptions, and one runs Files.walkFileTree with a
 * caller-supplied option set and visitor.
 */
package app.util.helpers;

import android.graphics.Canvas;
import android.graphics.RectF;

import java.io.IOException;
import java.nio.file.FileSystemException;
import java.nio.file.FileSystemLoopException;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;

public abstract class FileAndCanvasUtils {
    public static void clipOutRect(Canvas canvas, RectF rect) {
        // Canvas.clipOutRect exists from API level 26. It removes the rectangle from the current
        // clip, so later drawing skips that area until the canvas state is restored.
        canvas.clipOutRect(rect);
    }

    public static void doNothingFirst() {
    }

    public static Path buildParentPath(String[] more) {
        // The result is relative and starts with a parent-directory element; for example, more of
        // {a, b} gives ../a/b on a Unix default file system.
        return Paths.get("..", more);
    }

    public static void doNothingSecond() {
    }

    public static FileSystemLoopException createFileSystemLoopException(String msg) {
        return new FileSystemLoopException(msg);
    }

    public static Path buildPath(String[] more) {
        return Paths.get("", more);
    }

    public static FileSystemException createFileSystemException(String msg) {
        // The string is stored as the exception's file, returned by getFile, and it appears in
        // getMessage.
        return new FileSystemException(msg);
    }

    // Walks only one level deep below the start path.
    public static void walkFileTree(Path start, Set options, FileVisitor walker) throws IOException {
        // options is a raw Set and must hold FileVisitOption values. At this depth limit,
        // subdirectories directly under start are reported through visitFile, not
        // preVisitDirectory, because they are not opened.
        Files.walkFileTree(start, options, 1, walker);
    }
}
