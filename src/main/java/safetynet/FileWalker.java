/*
 * Walks a file or directory tree depth-first without recursion, handing each regular file accepted
 * by the visitor's filter to visit. Directories are expanded from an explicit stack, a shared
 * AtomicBoolean lets another thread stop the walk, and the final Boolean switches between visiting
 * every file and stopping at the first one.
 */
package safetynet;

import android.util.Pair;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FileWalker {

    public interface FileVisitor extends FilenameFilter{
        void visit(File f);
    }

    // Depth-first walk; the Boolean of each pair marks a directory whose children were already pushed
    public static boolean walkFiles(File file, FileVisitor fileVisitor, AtomicBoolean atomicBoolean, Boolean b){
        File file1;
        File entries[];
        // Returns false at once for a missing start, a null flag or a null visitor; b is unboxed,
        // so it must be non-null.
        if(!(file.exists() && atomicBoolean != null && fileVisitor != null))
            return false;
        // A plain file is visited directly only in visit-all mode; in first-match mode it falls
        // through to the directory test and yields false.
        if(file.isFile() && !b){
            fileVisitor.visit(file);
            return true;
        }


        if(!file.isDirectory())
            return false;

        Stack stack = new Stack();
        stack.add(Pair.create(file, Boolean.FALSE));
        while(!stack.isEmpty()) {
            Pair pair = (Pair) stack.peek();
            if(!((Boolean) pair.second)) {
               File[] listFiles = ((File) pair.first).listFiles(fileVisitor);
                if(listFiles != null && listFiles.length != 0) {
                    stack.pop();
                    stack.push(Pair.create(pair.first, Boolean.TRUE));
                    entries = listFiles;
                    int i = entries.length;
                    int j = 0;

                    while(j < i) {
                        file1 = entries[j];
                        // Cancellation empties the stack, so the outer loop ends and false is
                        // returned.
                        if(atomicBoolean.get()) {
                            stack.clear();
                            break;
                        }
                        if(file1.isDirectory()) {
                            stack.push(Pair.create(file1, Boolean.FALSE));
                        } else {
                            fileVisitor.visit(file1);
                            // First-match mode returns true on the first file visited.
                            if(b)
                                return true;
                        }
                        j++;
                    }

                    // Children were pushed above the expanded marker, so the next peek takes the
                    // last child directory; the marker is popped only once its subtree is done.
                    // Files are visited while their parent is expanded, before any subdirectory's
                    // contents.
                    continue;
                }
            }

            // Reached for an expanded marker or a directory with no accepted children, where
            // listFiles may also return null.
            stack.pop();
        }

        // Returned after a full walk, after cancellation, or in first-match mode when no file was
        // found.
        return false;
    }
}
