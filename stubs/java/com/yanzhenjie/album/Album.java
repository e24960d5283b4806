// Stands in for the Album picker (com.yanzhenjie:album; its activities need the old android.support libraries): picks images with the system picker.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands the pick to the system image picker through a headless fragment and returns copies in the
 * app cache, while the Album library shows its own picker screen and returns the paths of the
 * original files.
 */
public final class Album {
    private Album() {
    }

    public static ImageChoice image(Context context) {
        return new ImageChoice(context);
    }

    public static final class ImageChoice {
        private final Context context;

        ImageChoice(Context context) {
            this.context = context;
        }

        public ImageMultipleWrapper multipleChoice() {
            return new ImageMultipleWrapper(context);
        }
    }

    public static final class ImageMultipleWrapper {
        private final Context context;
        private int selectCount = Integer.MAX_VALUE;
        private Action<ArrayList<AlbumFile>> result;
        private Action<String> cancel;

        ImageMultipleWrapper(Context context) {
            this.context = context;
        }

        /** The system picker offers the camera itself where the device has one. */
        public ImageMultipleWrapper camera(boolean hasCamera) {
            return this;
        }

        /** The system picker lays out its own grid. */
        public ImageMultipleWrapper columnCount(int count) {
            return this;
        }

        public ImageMultipleWrapper selectCount(int count) {
            this.selectCount = count;
            return this;
        }

        public ImageMultipleWrapper onResult(Action<ArrayList<AlbumFile>> result) {
            this.result = result;
            return this;
        }

        public ImageMultipleWrapper onCancel(Action<String> cancel) {
            this.cancel = cancel;
            return this;
        }

        public void start() {
            PickFragment fragment = new PickFragment();
            fragment.wrapper = this;
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, "album-pick").commitNow();
        }
    }

    /** Opens the picker, copies the picked images into the cache and hands their files on. */
    public static class PickFragment extends Fragment {
        private static final int REQUEST_PICK = 0x41;
        ImageMultipleWrapper wrapper;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (wrapper == null) {
                getParentFragmentManager().beginTransaction().remove(this).commit();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, wrapper.selectCount > 1);
            startActivityForResult(intent, REQUEST_PICK);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            ArrayList<AlbumFile> files = new ArrayList<>();
            if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK && data != null) {
                for (Uri uri : uris(data)) {
                    // Picks beyond selectCount are dropped here without notice, whereas Album's
                    // own grid stops the user from selecting past the limit.
                    if (files.size() >= wrapper.selectCount) {
                        break;
                    }
                    File copy = copyToCache(uri, files.size());
                    if (copy != null) {
                        files.add(new AlbumFile(copy.getAbsolutePath()));
                    }
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commit();
            if (!files.isEmpty()) {
                if (wrapper.result != null) {
                    wrapper.result.onAction(files);
                }
            } else if (wrapper.cancel != null) {
                wrapper.cancel.onAction("");
            }
        }

        private static List<Uri> uris(Intent data) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            return uris;
        }

        private File copyToCache(Uri uri, int index) {
            File out = new File(requireContext().getCacheDir(), "album_" + System.currentTimeMillis() + "_" + index + ".jpg");
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
                 OutputStream os = new FileOutputStream(out)) {
                if (in == null) {
                    return null;
                }
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    os.write(buf, 0, n);
                }
                return out;
            } catch (IOException e) {
                return null;
            }
        }
    }
}
