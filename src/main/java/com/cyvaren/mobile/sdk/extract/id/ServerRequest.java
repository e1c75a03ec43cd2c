package com.cyvaren.mobile.sdk.extract.id;

import android.os.MemoryFile;

import bolts.Continuation;
import bolts.Task;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;

// Contains all the boilerplate for making a server request. It downloads the response into memory and then
// deserializes the desired response type.
abstract class ServerRequest<T> implements Callback {
    private final Task<T>.TaskCompletionSource completion;
    final ServerProjectProvider provider;
    private Call call;
    private final Request request;

    public ServerRequest(ServerProjectProvider provider, Request request) {
        this.provider = provider;
        completion = Task.create();
        this.request = request;
    }

    private void notifyFailure(ProjectProviderException e) {
        completion.trySetError(e);
    }

    protected abstract T parseResponse(InputStream input) throws Exception;

    /**
     * Only valid after execute, because execute is where call is assigned.
     */
    public void cancel() {
        completion.trySetCancelled();
        call.cancel();
    }

    // Called when the HTTP request fails.
    @Override
    public void onFailure(Call call, IOException e) {
        notifyFailure(new ProjectProviderException(e));
    }

    // Called when the HTTP request succeeds.
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        MemoryFile file = null;
        OutputStream stream = null;
        ResponseBody body = null;
        try {
            body = response.body();
            // Only a 200 response carries the payload.
            if (response.code() == 200) {
                // Buffer the downloaded body in a memory file.
                String name = UUID.randomUUID().toString();
                // Sized from the bytes actually read. The random UUID name keeps concurrent
                // downloads in separate memory files.
                byte[] bytes = IOUtils.toByteArray(body.byteStream());
                file = new MemoryFile(name, bytes.length);
                stream = file.getOutputStream();
                stream.write(bytes);
                T result = parseResponse(file.getInputStream());
                completion.trySetResult(result);
            }
            else {
                // Parse and return the error on the server.
                ServerProjectProvider.Error error = new Gson().getAdapter(ServerProjectProvider.Error.class).fromJson(body.string());
                // The server's Message text becomes the exception message.
                notifyFailure(new ProjectProviderException(error.Message));
                file = null;
            }
        }
        // This will catch all JSON serialization exceptions too.
        catch (Exception e) {
            // Failures from parseResponse, caching or JSON parsing all end as a
            // ProjectProviderException that wraps the cause.
            notifyFailure(new ProjectProviderException(e));
        }
        finally {
            // Runs on every outcome. The MemoryFile is closed only after its output stream.
            IOUtils.closeQuietly(body);
            IOUtils.closeQuietly(stream);
            if (file != null) {
                file.close();
            }
        }
    }

    /**
     * Every request is taken out of activeRequests when it settles, whether or not canCancel added
     * it.
     */
    public Task<T> execute(boolean canCancel) {
        call = ServerProjectProvider.httpClient.newCall(request);
        call.enqueue(this);
        if (canCancel) {
            provider.activeRequests.add(this);
        }
        return completion.getTask().continueWithTask(new Continuation<T, Task<T>>() {
            @Override
            public Task<T> then(Task<T> task) throws Exception {
                provider.activeRequests.remove(ServerRequest.this);
                return task;
            }
        });
    }
}
