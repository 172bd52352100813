/*
 * Default server handlers for every Firestore gRPC method, each answering the call with the
 * UNIMPLEMENTED status instead of doing any work. Each handler looks up its own method descriptor
 * from FirestoreGrpc and hands it to grpc-java's ServerCalls helpers, so the error names the RPC
 * that was called. The service object and request arguments are never read. Unary methods end the
 * call through the response observer. The two bidirectional streams, listen and write, also return
 * a request observer to gRPC.
 */
package app.firestore.server;

import com.google.firestore.v1.BatchGetDocumentsRequest;
import com.google.firestore.v1.BeginTransactionRequest;
import com.google.firestore.v1.CommitRequest;
import com.google.firestore.v1.CreateDocumentRequest;
import com.google.firestore.v1.DeleteDocumentRequest;
import com.google.firestore.v1.FirestoreGrpc;
import com.google.firestore.v1.GetDocumentRequest;
import com.google.firestore.v1.ListCollectionIdsRequest;
import com.google.firestore.v1.ListDocumentsRequest;
import com.google.firestore.v1.RollbackRequest;
import com.google.firestore.v1.RunAggregationQueryRequest;
import com.google.firestore.v1.RunQueryRequest;
import com.google.firestore.v1.UpdateDocumentRequest;

import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

/**
 * Abstract and holding only static methods, so it is used through its methods and cannot be
 * instantiated directly.
 */
public abstract class FirestoreServiceStubs {
    /**
     * grpc-java fails the response observer with Status.UNIMPLEMENTED here, so the observer is
     * already terminated and must not receive onNext or onCompleted afterwards; the same holds for
     * every unary method below.
     */
    public static void batchGetDocuments(FirestoreGrpc.AsyncService asyncService, BatchGetDocumentsRequest batchGetDocumentsRequest, StreamObserver streamObserver) {
        ServerCalls.asyncUnimplementedUnaryCall(FirestoreGrpc.getBatchGetDocumentsMethod(), streamObserver);
    }

    public static void beginTransaction(FirestoreGrpc.AsyncService asyncService, BeginTransactionRequest beginTransactionRequest, StreamObserver streamObserver) {
        ServerCalls.asyncUnimplementedUnaryCall(FirestoreGrpc.getBeginTransactionMethod(), streamObserver);
    }

    /**
     * Even commit does nothing with its request: no write is applied, and the client only sees the
     * UNIMPLEMENTED error.
     */
    public static void commit(FirestoreGrpc.AsyncService asyncService, CommitRequest commitRequest, StreamObserver streamObserver) {
        ServerCalls.asyncUnimplementedUnaryCall(FirestoreGrpc.getCommitMethod(), streamObserver);
    }

    public static void createDocument(FirestoreGrpc.AsyncService asyncService, CreateDocumentRequest createDocumentRequest, StreamObserver streamObserver) {
        ServerCalls.asyncUnimplementedUnaryCall(FirestoreGrpc.getCreateDocumentMethod(), streamObserver);
    }

    public static void deleteDocument(FirestoreGrpc.AsyncService asyncService, DeleteDocumentRequest deleteDocumentRequest, StreamObserver streamObserver) {
        ServerCalls.asyncUnimplementedUnaryCall(FirestoreGrpc.getDeleteDocumentMethod(), streamObserver);
    }

    public static void getDocument(FirestoreGrpc.AsyncService asyncService, GetDocumentRequest getDocumentRequest, StreamObserver streamObserver) {
        ServerCalls.asyncUnimplementedUnaryCall(FirestoreGrpc.getGetDocumentMethod(), streamObserver);
    }

    public static void listCollectionIds(FirestoreGrpc.AsyncService asyncService, ListCollectionIdsRequest listCollectionIdsRequest, StreamObserver streamObserver) {
        ServerCalls.asyncUnimplementedUnaryCall(FirestoreGrpc.getListCollectionIdsMethod(), streamObserver);
    }

    public static void listDocuments(FirestoreGrpc.AsyncService asyncService, ListDocumentsRequest listDocumentsRequest, StreamObserver streamObserver) {
        ServerCalls.asyncUnimplementedUnaryCall(FirestoreGrpc.getListDocumentsMethod(), streamObserver);
    }

    /**
     * Listen is a bidirectional stream, so besides failing the response observer this returns the
     * observer gRPC feeds client messages into; grpc-java's helper returns one that ignores them.
     */
    public static StreamObserver listen(FirestoreGrpc.AsyncService asyncService, StreamObserver streamObserver) {
        return ServerCalls.asyncUnimplementedStreamingCall(FirestoreGrpc.getListenMethod(), streamObserver);
    }

    public static void rollback(FirestoreGrpc.AsyncService asyncService, RollbackRequest rollbackRequest, StreamObserver streamObserver) {
        ServerCalls.asyncUnimplementedUnaryCall(FirestoreGrpc.getRollbackMethod(), streamObserver);
    }

    public static void runAggregationQuery(FirestoreGrpc.AsyncService asyncService, RunAggregationQueryRequest runAggregationQueryRequest, StreamObserver streamObserver) {
        ServerCalls.asyncUnimplementedUnaryCall(FirestoreGrpc.getRunAggregationQueryMethod(), streamObserver);
    }

    public static void runQuery(FirestoreGrpc.AsyncService asyncService, RunQueryRequest runQueryRequest, StreamObserver streamObserver) {
        ServerCalls.asyncUnimplementedUnaryCall(FirestoreGrpc.getRunQueryMethod(), streamObserver);
    }

    public static void updateDocument(FirestoreGrpc.AsyncService asyncService, UpdateDocumentRequest updateDocumentRequest, StreamObserver streamObserver) {
        ServerCalls.asyncUnimplementedUnaryCall(FirestoreGrpc.getUpdateDocumentMethod(), streamObserver);
    }

    /**
     * Same streaming pattern as listen: the write stream is failed at once and later client
     * messages are discarded.
     */
    public static StreamObserver write(FirestoreGrpc.AsyncService asyncService, StreamObserver streamObserver) {
        return ServerCalls.asyncUnimplementedStreamingCall(FirestoreGrpc.getWriteMethod(), streamObserver);
    }
}
