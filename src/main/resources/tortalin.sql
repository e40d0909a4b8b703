-- Database, user, tables and branches of tortalin. Load it with: mariadb < tortalin.sql
CREATE DATABASE IF NOT EXISTS tortalin CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'tortalin'@'localhost' IDENTIFIED BY 'tortalin';
GRANT ALL ON tortalin.* TO 'tortalin'@'localhost';
USE tortalin;

CREATE TABLE IF NOT EXISTS sucursal (
    id INT PRIMARY KEY,
    nombre VARCHAR(255) NOT NULL
);

CREATE TABLE IF NOT EXISTS producto (
    codigoBarras VARCHAR(255) PRIMARY KEY,
    nombre VARCHAR(255) NOT NULL,
    departamento VARCHAR(255),
    agranel INT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS inventario (
    codigoBarras VARCHAR(255) NOT NULL REFERENCES producto (codigoBarras),
    sucursal INT NOT NULL REFERENCES sucursal (id),
    existencia DOUBLE NOT NULL,
    minimo DOUBLE NOT NULL,
    precio DOUBLE NOT NULL,
    mayoreo DOUBLE NOT NULL,
    PRIMARY KEY (codigoBarras, sucursal)
);

INSERT IGNORE INTO sucursal (id, nombre) VALUES (1, 'Matriz'), (2, 'WEB'), (3, 'Tienda 3'), (4, 'Local 4');
