#!/usr/bin/env python3
"""Stand-in for the app's backend: the PHP scripts on www.asistencia-app.example,
www.vigilancia-app.example (JSON bodies, through Volley) and www.servicio-asistencia.example
(form posts, through Retrofit), which can't be had here.

It serves HTTPS on 127.0.0.2:443 with a self-signed certificate for the three names, made at the
first start in the folder given with --dir together with a PKCS12 trust store (password
"changeit") for the app's JVM. Every answer is computed from the request and stubs/data.json;
uploads are checked (fields present, a known employee, images that decode to JPEG), then
stored with their JPEG images under DIR/uploads/<script>/; a bad one gets HTTP 400 with a text body.

    python3 stubs/server.py [--dir DIR]
"""
import argparse
import base64
import binascii
import json
import math
import os
import shutil
import ssl
import subprocess
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HOSTS = ["www.asistencia-app.example", "www.vigilancia-app.example", "www.servicio-asistencia.example"]
ADDRESS = ("127.0.0.2", 443)
HERE = os.path.dirname(os.path.abspath(__file__))
LOGIN_FIELDS = ["NombreEmpleado", "NumeroEmpleado", "Turno", "idTurno", "Puesto", "TipoPuesto", "IdPuesto"]
VEHICLE_FIELDS = ["Placa", "Color", "Marca", "Modelo", "Anio", "Cilindrada", "Estatus"]
PETICION = "cargarFotosVehiculosPeticion_Prueba"

# Form uploads of WebService.kt: the fields each script requires, and its (name, image) pairs.
UPLOADS = {
    "cargarFoto_E_InsertarRegistroNuevo": (
        ["NumEmpleado", "id_PuntoServicio", "FechaActual", "TurnoEmpleado", "Observaciones", "contador",
         "HoraActual", "calificacion", "UserLogeado"], [("nomImage", "image")]),
    "cargarFoto_Rondinero_Prueba": (
        ["NumEmpleado", "id_PuntoServicio", "FechaActual", "TurnoEmpleado", "HoraEntrada", "UserLogeado",
         "idHorario", "Latitud", "Longitud", "observaciones"], [("nomImage", "image")]),
    "cargarFoto_Supervisor_Prueba": (
        ["NumEmpleado", "id_PuntoServicio", "FechaActual", "HoraEntrada", "UserLogeado", "Latitud", "Longitud",
         "observaciones"], [("nomImage", "image")]),
    "GuardarDatosGaurdiaPorSupervisor_Prueba": (
        ["NumeroGuarda", "Nombre", "FechaActual", "HoraActual", "Pregunta1", "Pregunta2", "Pregunta3", "Pregunta4",
         "observaciones", "NumeroSupervisor", "id_PuntoServicio"], [("nomImage", "image")]),
    "cargarFotosVehiculos_Prueba": (
        ["NumEmpleado", "PlacaVehiculo", "FechaActual", "ObservacionesCF"], [("nomImage", "image")]),
    PETICION: (
        ["NumEmpleado", "PlacaVehiculo", "FechaActual", "kilometraje", "Usuario_PeticionVehiculo", "ObservacionesP"],
        [("nomImageF", "imageF"), ("nomImageD", "imageD"), ("nomImageI", "imageI"), ("nomImageA", "imageA")]),
}


class BadRequest(Exception):
    pass


def load_data():
    with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
        return json.load(f)


def distance_m(lat1, lon1, lat2, lon2):
    """Haversine distance in metres."""
    p1, p2 = math.radians(lat1), math.radians(lat2)
    a = (math.sin((p2 - p1) / 2) ** 2
         + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lon2 - lon1) / 2) ** 2)
    return 2 * 6371000 * math.asin(math.sqrt(a))


def points_near(data, body):
    """The service points whose radius holds the posted position, nearest first."""
    try:
        lat, lon = float(body["latitude"]), float(body["longitude"])
    except (KeyError, TypeError, ValueError):
        raise BadRequest("latitude y longitude deben ser números")
    near = []
    for point in data["service_points"]:
        d = distance_m(lat, lon, point["latitude"], point["longitude"])
        if d <= point["radius_m"]:
            near.append((d, point))
    return [point for _, point in sorted(near, key=lambda n: n[0])]


def punto_servicio(data, body):
    near = points_near(data, body)
    if not near:
        return {"Nombre_puntoservicio": "NO"}
    return {"Nombre_puntoservicio": near[0]["Nombre_puntoservicio"], "Id_puntoservicio": near[0]["Id_puntoservicio"]}


def puntos_servicio_varios(data, body):
    answer = {}
    near = points_near(data, body)
    for i, point in enumerate(near, 1):
        answer[f"Nombre_puntoservicio_{i}"] = point["Nombre_puntoservicio"]
        answer[f"Id_puntoservicio_{i}"] = point["Id_puntoservicio"]
    answer["LargoArray"] = len(near)
    return answer


def login(data, body):
    qr = str(body.get("qrCode") or "")
    if qr:
        employee = next((e for e in data["employees"] if e["qrCode"] == qr), None)
        if employee is None:
            return {"error": 1, "mensaje": "Código QR no registrado"}
    else:
        employee = next((e for e in data["employees"] if e["Usuario"] == body.get("Usuario")), None)
        if employee is None:
            return {"error": 1, "mensaje": "Usuario no registrado"}
        if employee["Contrasenia"] != body.get("Contrasenia"):
            return {"error": 1, "mensaje": "Contraseña incorrecta"}
    return dict({"error": 0}, **{k: employee[k] for k in LOGIN_FIELDS})


def numero_panico(data, body):
    return {"monitoring_phone_number": data["monitoring_phone_number"]}


def vehiculo_asignado(data, body, store):
    numero = str(body.get("NumeroEmpleado", ""))
    vehicles = data["vehicles"].get(numero, [])
    if vehicles:
        return dict({"LargoArray": len(vehicles)}, **{k: vehicles[0][k] for k in VEHICLE_FIELDS})
    return {"LargoArray": 0, "VehiculoAsig": 1 if any(r["NumEmpleado"] == numero for r in records(store, PETICION)) else 0}


def guardias(data, body):
    by_number = {e["NumeroEmpleado"]: e for e in data["employees"]}
    numbers = data["guards"].get(str(body.get("id_PuntoServicio", "")), [])
    answer = {"LargoArray": len(numbers)}
    for i, number in enumerate(numbers, 1):
        answer[f"NumeroEmpleado_{i}"] = number
        answer[f"NombreEmpleado_{i}"] = by_number[number]["NombreEmpleado"]
    return answer


def records(store, script):
    folder = os.path.join(store, script)
    if not os.path.isdir(folder):
        return []
    found = []
    for name in sorted(os.listdir(folder)):
        if name.endswith(".json"):
            with open(os.path.join(folder, name), encoding="utf-8") as f:
                found.append(json.load(f))
    return found


def upload(data, script, form, store):
    fields, images = UPLOADS[script]
    missing = [k for k in fields + [k for pair in images for k in pair] if k not in form]
    if missing:
        raise BadRequest("Faltan campos: " + ", ".join(missing))
    numero = form["NumEmpleado"] if "NumEmpleado" in form else form["NumeroSupervisor"]
    if not any(e["NumeroEmpleado"] == numero for e in data["employees"]):
        raise BadRequest(f"Empleado {numero} no registrado")
    decoded = []
    for name_key, image_key in images:
        try:
            jpeg = base64.b64decode(form[image_key], validate=True)
        except (binascii.Error, ValueError):
            raise BadRequest(f"{image_key} no es base64")
        if not jpeg.startswith(b"\xff\xd8\xff"):
            raise BadRequest(f"{image_key} no es una imagen JPEG")
        decoded.append((os.path.basename(form[name_key]) or image_key, jpeg))
    folder = os.path.join(store, script)
    os.makedirs(folder, exist_ok=True)
    stamp = time.time_ns()
    record = {k: v for k, v in form.items() if k not in {pair[1] for pair in images}}
    record["images"] = []
    for name, jpeg in decoded:
        file_name = f"{stamp}_{name}.jpg"
        with open(os.path.join(folder, file_name), "wb") as f:
            f.write(jpeg)
        record["images"].append(file_name)
    with open(os.path.join(folder, f"{stamp}.json"), "w", encoding="utf-8") as f:
        json.dump(record, f, ensure_ascii=False, indent=1)
    return {"message": f"Registro guardado en {script}: " + ", ".join(name for name, _ in decoded)}


JSON_SCRIPTS = {
    "ObtenerGeoPorPuntoServicio": punto_servicio,
    "ObtenerGeoPorPuntoServicioVarios": puntos_servicio_varios,
    "Verficiar_UsuarioLogeado_Prueba": login,
    "ObtenerNumerosBotonPanico": numero_panico,
    "ObtenerGuardiasPorPuntoServicio": guardias,
}


class Handler(BaseHTTPRequestHandler):
    server_version = "StubBackend/1"

    def do_GET(self):
        self.handle_script(b"")

    def do_POST(self):
        self.handle_script(self.rfile.read(int(self.headers.get("Content-Length") or 0)))

    def handle_script(self, raw):
        script = os.path.basename(urlparse(self.path).path)
        script = script[:-4] if script.endswith(".php") else script
        data = load_data()
        try:
            if script in UPLOADS:
                form = {k: v[0] for k, v in parse_qs(raw.decode("utf-8"), keep_blank_values=True).items()}
                answer = upload(data, script, form, self.server.store)
            elif script in JSON_SCRIPTS or script == "Verficiar_VehiculoAsignado":
                body = json.loads(raw.decode("utf-8")) if raw else {}
                if not isinstance(body, dict):
                    raise BadRequest("Se esperaba un objeto JSON")
                if script == "Verficiar_VehiculoAsignado":
                    answer = vehiculo_asignado(data, body, self.server.store)
                else:
                    answer = JSON_SCRIPTS[script](data, body)
            else:
                self.reply(404, "text/plain; charset=utf-8", f"No existe {self.path}".encode())
                return
        except (BadRequest, ValueError) as e:
            self.reply(400, "text/plain; charset=utf-8", str(e).encode())
            return
        self.reply(200, "application/json; charset=utf-8", json.dumps(answer, ensure_ascii=False).encode())

    def reply(self, code, content_type, body):
        self.send_response(code)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


def make_certificate(folder):
    """Self-signed certificate for the three hosts, and the trust store that holds it."""
    cert, key, trust = (os.path.join(folder, n) for n in ("server.crt", "server.key", "truststore.p12"))
    if all(os.path.exists(p) for p in (cert, key, trust)):
        return cert, key
    os.makedirs(folder, exist_ok=True)
    for p in (cert, key, trust):
        if os.path.exists(p):
            os.remove(p)
    subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "3650",
                    "-subj", "/CN=" + HOSTS[0], "-addext", "subjectAltName=" + ",".join("DNS:" + h for h in HOSTS),
                    "-keyout", key, "-out", cert], check=True, capture_output=True)
    keytool = shutil.which("keytool") or os.path.join(os.environ.get("JAVA_HOME", ""), "bin", "keytool")
    subprocess.run([keytool, "-importcert", "-noprompt", "-alias", "stub-backend", "-file", cert,
                    "-keystore", trust, "-storetype", "PKCS12", "-storepass", "changeit"], check=True, capture_output=True)
    return cert, key


def main():
    parser = argparse.ArgumentParser(description="Stand-in for the app's backend")
    parser.add_argument("--dir", default=os.path.join("/tmp", "app-asistencia-stub"),
                        help="folder for the certificate, the trust store and the uploads")
    args = parser.parse_args()
    folder = os.path.abspath(args.dir)
    cert, key = make_certificate(folder)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(cert, key)
    server = ThreadingHTTPServer(ADDRESS, Handler)
    server.store = os.path.join(folder, "uploads")
    server.socket = context.wrap_socket(server.socket, server_side=True)
    print(f"Stand-in backend on https://{ADDRESS[0]}:{ADDRESS[1]}, files in {folder}", flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
